// Stand-in for the message library's store of unknown fields (outside code that can't be had):
// the stand-in reader skips unknown fields, so no store is filled and b() (is empty) holds.
package com.google.android.gms.internal.measurement;

public final class d_2 {
    public boolean b() {
        return true;
    }
}
