package app.cache;

/**
 * A cached entry with its expiry time and its data parts.
 */
public class CacheEntry {
    /**
     * All fields are final and set once in the constructor; the referenced objects are stored as
     * given.
     */
    public final long expiryTime;
    public final CacheHeaders headers;
    public final CacheBody body;
    public final CacheStatus status;
    public final CacheMetadata metadata;
    public final int priority;
    public final int sizeBytes;
    public final CacheValidator validator;
    public final CacheKey key;

    /**
     * The last two parameters, priority and sizeBytes, come in a different order than the field
     * declarations, so callers must follow this constructor's order.
     */
    public CacheEntry(
            long expiryTime,
            CacheHeaders headers,
            CacheBody body,
            CacheStatus status,
            CacheMetadata metadata,
            CacheValidator validator,
            CacheKey key, int priority, int sizeBytes) {
        this.expiryTime = expiryTime;
        this.headers = headers;
        this.body = body;
        this.status = status;
        this.metadata = metadata;
        this.priority = priority;
        this.sizeBytes = sizeBytes;
        this.validator = validator;
        this.key = key;
    }

    /**
     * Checks whether the expiry time lies before the given time.
     *
     * @param currentTimeMillis the time to compare against
     * @return true if the entry has expired, false otherwise
     */
    public boolean isExpired(long currentTimeMillis) {
        // Strict less-than: an entry whose expiry time equals the given time still counts as
        // unexpired.
        return this.expiryTime < currentTimeMillis;
    }
}
