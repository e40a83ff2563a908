// Stand-in for the message library's "out of space" error (outside code that can't be had):
// thrown when a message does not fit the buffer it is written into.
package com.google.android.gms.internal.measurement;

import java.io.IOException;

public class zzacc extends IOException {
    public zzacc(String message) {
        super(message);
    }
}
