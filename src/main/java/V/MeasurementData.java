/*
 * Turns nested values into a readable string. format walks strings, numbers, booleans, lists and
 * maps recursively and drops values that count as unset, while a depth counter bounds the
 * recursion.
 */
package V;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class MeasurementData {
    public abstract void mergeTo(MeasurementData subclass);

    private static String format(Object value, int depth) {
        // Nesting deeper than ten levels returns the error text instead of recursing further,
        // which also ends a collection that contains itself.
        if (depth > 10) {
            return "ERROR: Recursive toString calls";
        }
        if (value == null) {
            return "";
        }
        // Empty strings, zero Integer, Long or Double values and false all format as empty, so
        // they read as unset.
        if (value instanceof String) {
            String stringVal = (String) value;
            if (TextUtils.isEmpty(stringVal)) {
                return "";
            }
            return value.toString();
        } else if (value instanceof Integer) {
            if (((Integer) value).intValue() == 0) {
                return "";
            }
            return value.toString();
        } else if (value instanceof Long) {
            if (((Long) value).longValue() == 0) {
                return "";
            }
            return value.toString();
        } else if (value instanceof Double) {
            if (((Double) value).doubleValue() == 0) {
                return "";
            }
            return value.toString();
        } else if (value instanceof Boolean) {
            if (!((Boolean) value).booleanValue()) {
                return "";
            }
            return value.toString();
        } else if (value instanceof List) {
            List<?> listValue = (List<?>) value;
            StringBuilder builder = new StringBuilder();
            // Brackets are added only to nested lists, so a top-level list is a bare
            // comma-separated run. A comma is written only after earlier text, so an element that
            // formats as empty adds nothing; for example, [0, 5] at the top gives 5.
            if (depth > 0) {
                builder.append("[");
            }
            int start = builder.length();
            for (Object listValModel : listValue) {
                if (builder.length() > start) {
                    builder.append(", ");
                }
                builder.append(format(listValModel, depth + 1));
            }
            if (depth > 0) {
                builder.append("]");
            }
            return builder.toString();
        } else if (value instanceof Map) {
            // The TreeMap sorts entries by key, so the output order is stable. Keys must be
            // comparable with each other, and they are cast to String below.
            TreeMap sortedMap = new TreeMap((Map) value);
            StringBuilder builder = new StringBuilder();
            boolean braceOpened = false;
            int start = 0;
            Iterator entries = sortedMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                Object entryVal = entry.getValue();
                String entryString = format(entryVal, depth + 1);
                // Entries whose value formats as empty are left out, and a nested map opens its
                // brace only when its first entry is written, so a nested map with nothing to show
                // prints nothing. Example: {b=0, a=x, c=[1, 2]} at the top gives a=x, c=[1, 2].
                if (!TextUtils.isEmpty(entryString)) {
                    if (depth > 0 && !braceOpened) {
                        builder.append("{");
                        braceOpened = true;
                        start = builder.length();
                    }
                    if (builder.length() > start) {
                        builder.append(", ");
                    }
                    String entryKey = (String) entry.getKey();
                    builder.append(entryKey);
                    builder.append('=');
                    builder.append(entryString);
                }
            }
            if (braceOpened) {
                builder.append("}");
            }
            return builder.toString();
        } else {
            return value.toString();
        }
    }

    /**
     * Starts at depth 0, so the outermost list or map is printed without brackets or braces.
     */
    public static String format(Object value) {
        return format(value, 0);
    }
}
