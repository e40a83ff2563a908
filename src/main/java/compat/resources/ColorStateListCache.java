/*
 * Returns a ColorStateList for a resource id, with a per-context cache for devices below API 23.
 * On API 23 and above the framework call answers directly. Below it, a lookup first checks the
 * cache, which holds one sparse array per Context, each entry tagged with the configuration it was
 * loaded under. On a miss it inflates the resource as color-state XML with the context's theme and
 * caches the result. Plain color values and failed inflations fall through to ContextCompat.
 */
package compat.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;

import java.util.WeakHashMap;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

public abstract class ColorStateListCache {
    /**
     * One TypedValue per thread, so isColorResource can reuse it without allocating on each call
     * and without threads overwriting each other's result.
     */
    private static final ThreadLocal threadLocalTypedValue = new ThreadLocal();
    /**
     * Keyed weakly by Context, so a context's cache can be collected once nothing else holds the
     * context; every access goes through cacheLock.
     */
    private static final WeakHashMap contextCaches = new WeakHashMap(0);
    private static final Object cacheLock = new Object();

    private static void cacheColorStateList(Context context, int resId, ColorStateList colorStateList) {
        synchronized (cacheLock) {
            SparseArray array = (SparseArray) contextCaches.get(context);
            if (array == null) {
                array = new SparseArray();
                contextCaches.put(context, array);
            }

            // append acts like put when resId is not above the largest key, so a reload replaces
            // the stale entry for that id.
            array.append(resId,  new ColorStateListEntry(colorStateList, context.getResources().getConfiguration()));
        }
    }

    /**
     * Returns null when the context has no cache or the id has no entry, and also when the entry's
     * stored configuration no longer equals the current one.
     */
    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            SparseArray array = (SparseArray) contextCaches.get(context);
            if (array != null) {
                if (array.size() > 0) {
                    ColorStateListEntry entry = (ColorStateListEntry) array.get(resId);
                    if (entry != null) {
                        if (entry.configuration.equals(context.getResources().getConfiguration())) {
                            return entry.colorStateList;
                        }
                        // The stale entry is removed so the caller's reload can cache a fresh one
                        // under the current configuration.
                        array.remove(resId);
                    }
                }
            }
            return null;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        // From API 23 the framework resolves themed color state lists itself, so the cache is used
        // only below it.
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        ColorStateList cached = getCachedColorStateList(context, resId);
        if (cached != null) {
            return cached;
        }
        ColorStateList loaded = loadColorStateList(context, resId);
        if (loaded != null) {
            cacheColorStateList(context, resId, loaded);
            return loaded;
        }
        // Reached for plain colors, which loadColorStateList skips, and for XML that failed to
        // inflate.
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    private static TypedValue getTypedValue() {
        TypedValue typedValue = (TypedValue) threadLocalTypedValue.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocalTypedValue.set(typedValue);
        }

        return typedValue;
    }

    /**
     * Returns null for color ints, which are not XML, so getColorStateList leaves them to
     * ContextCompat. Any exception from inflation is logged and also gives null.
     */
    private static ColorStateList loadColorStateList(Context context, int resId) {
        if (isColorResource(context, resId)) {
            return null;
        }
        Resources resources = context.getResources();
        XmlResourceParser parser = resources.getXml(resId);
        try {
            return ColorStateListInflaterCompat.createFromXml(resources, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        }
    }

    private static boolean isColorResource(Context context, int resId) {
        Resources resources = context.getResources();
        TypedValue typedValue = getTypedValue();
        // Passing true resolves references, so an id that points to another color still reports
        // the final color type.
        resources.getValue(resId,  typedValue, true);
        // 28..31 are the TypedValue color integer types
        return typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }


    /**
     * Pairs an inflated list with the configuration current when it was cached, for the equality
     * check on lookup.
     */
    private static class ColorStateListEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateListEntry(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }
}
