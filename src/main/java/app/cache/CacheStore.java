package app.cache;

/**
 * Source of cached entries.
 */
public interface CacheStore {

    /**
     * Returns the cached entry as selected by the given cache mode.
     *
     * @param mode how the lookup treats stored entries
     */
    CacheEntry load(CacheMode mode);

    /**
     * Takes no mode, so which entry it returns is up to the implementation.
     */
    CacheEntry peek();
}
