// Stand-in for the cache library's validator part of an entry (outside code that can't be had).
package app.cache;

public class CacheValidator {
}
