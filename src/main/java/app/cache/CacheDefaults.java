/*
 * Holds one shared String constant whose value is null.
 */
package app.cache;

public abstract class CacheDefaults {
    public static final String defaultKey = null;
}
