package app.cache;

import common.ParseContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses JSON into a {@link CacheEntry}.
 */
public interface CacheEntryParser {
    /**
     * May throw JSONException when the JSON lacks or mistypes what the parser expects.
     */
    CacheEntry parse(ParseContext context, JSONObject json) throws JSONException;
}
