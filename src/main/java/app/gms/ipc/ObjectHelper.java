/*
 * Small helpers for value classes: null-tolerant equality, an order-sensitive combined hash, and a
 * toString builder. ToStringHelper stores each "label=value" pair as a finished string in
 * insertion order. It joins them into "SimpleName{a=1, b=2}" only when toString is called, so
 * later add calls still show up in it.
 */
package app.gms.ipc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ObjectHelper {
    public static boolean equal(Object a, Object b) {
        // Same reference, including both null, gives true. Otherwise a must be non-null and
        // decides through equals, so equal(null, x) is false for any non-null x.
        return a == b || (a != null && a.equals(b));
    }

    public static int hashAll(Object... values) {
        // Arrays.hashCode depends on order, so hashAll(1, 2) and hashAll(2, 1) usually differ.
        return Arrays.hashCode(values);
    }

    public static ToStringHelper newToStringHelper(Object instance) {
        return new ToStringHelper(instance);
    }

    public static final class ToStringHelper {
        private final Object instance;
        private final List values;

        private ToStringHelper(Object instance) {
            this.instance = Preconditions.checkNotNull(instance);
            this.values = new ArrayList();
        }

        public final ToStringHelper add(String label, Object value) {
            String label2 = Preconditions.checkNotNull(label);
            String valueString = String.valueOf(value);
            // The length is only a capacity hint: label length, plus 1 for "=", plus value length.
            // A null value becomes the text "null", so add("id", null) stores "id=null".
            int length = String.valueOf(label2).length() + 1 + valueString.length();
            this.values.add(new StringBuilder(length).append(label2).append("=").append(valueString).toString());
            return this;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder(100);
            builder.append(this.instance.getClass().getSimpleName());
            builder.append('{');
            int size = this.values.size();
            for (int i = 0; i < size; i++) {
                builder.append((String) this.values.get(i));
                // A separator goes only between entries: two entries give "Foo{a=1, b=2}", and
                // none give "Foo{}".
                if (i < size - 1) {
                    builder.append(", ");
                }
            }
            builder.append('}');
            return builder.toString();
        }
    }
}
