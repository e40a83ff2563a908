// Stand-in for the message library's message base (outside code that can't be had): sizing,
// writing and reading of the fields a subclass does not know (skipped here, so none).
package com.google.android.gms.internal.measurement;

public abstract class c_2 {
    /** Cached size, -1 while not computed; the stand-in computes the size afresh each time. */
    protected int a = -1;
    protected d_2 b;

    /** Size in bytes of the fields this base writes. */
    protected int a() {
        return 0;
    }

    /** Writes the fields this base holds. */
    public void b(b_2 output) throws zzacc {
    }

    /** Reads fields from input into this message until the end of it; this base skips them all. */
    public c_2 c(a_2 input) throws zzaci {
        int tag = input.n();
        while (tag != 0 && g(input, tag)) {
            tag = input.n();
        }
        return this;
    }

    /** Skips an unknown field; false when the tag cannot be skipped and reading must stop. */
    protected boolean g(a_2 input, int tag) throws zzaci {
        return input.skipField(tag);
    }
}
