// Stand-in for the cache library's stored record (outside code that can't be had).
package app.cache;

public class CacheRecord {
}
