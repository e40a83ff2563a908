package app.cache;

/**
 * How a cache lookup treats stored entries.
 */
public enum CacheMode {
    /**
     * Each constant changes only how stored entries are read, as the load parameter of CacheStore.
     */
    USE_CACHE, SKIP_CACHE_LOOKUP, IGNORE_CACHE_EXPIRATION
}
