// Stand-in for the message library's wire-format helpers (outside code that can't be had).
package com.google.android.gms.internal.measurement;

public final class h_2 {
    /**
     * Counts the run of fields with this tag that starts at the field whose tag was just read,
     * and leaves the input where it was.
     */
    public static int a(a_2 input, int tag) throws zzaci {
        int start = input.position;
        int count = 1;
        input.skipField(tag);
        while (input.n() == tag) {
            input.skipField(tag);
            count++;
        }
        input.position = start;
        return count;
    }
}
