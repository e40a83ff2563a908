package app.cache;

import org.json.JSONObject;

/**
 * Serializes a {@link CacheRecord} into a JSON representation.
 */
public interface CacheEntrySerializer {
    /**
     * Produces a JSONObject from a CacheRecord rather than from a CacheEntry.
     */
    JSONObject serialize(CacheRecord record);
}
