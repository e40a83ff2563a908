// Stand-in for the message library's internal helpers (outside code that can't be had): a lock
// object, and equality and hashing of repeated fields that skip null elements.
package com.google.android.gms.internal.measurement;

public final class f_2 {
    public static final Object c = new Object();

    public static boolean b(Object[] first, Object[] second) {
        int i = 0;
        int j = 0;
        int firstLength = first == null ? 0 : first.length;
        int secondLength = second == null ? 0 : second.length;
        while (true) {
            while (i < firstLength && first[i] == null) {
                i++;
            }
            while (j < secondLength && second[j] == null) {
                j++;
            }
            if (i >= firstLength || j >= secondLength) {
                return i >= firstLength && j >= secondLength;
            }
            if (!first[i++].equals(second[j++])) {
                return false;
            }
        }
    }

    public static int d(Object[] values) {
        int hash = 0;
        if (values != null) {
            for (Object value : values) {
                if (value != null) {
                    hash = 31 * hash + value.hashCode();
                }
            }
        }
        return hash;
    }
}
