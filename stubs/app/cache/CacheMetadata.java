// Stand-in for the cache library's metadata part of an entry (outside code that can't be had).
package app.cache;

public class CacheMetadata {
}
