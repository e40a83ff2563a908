// Stand-in for the message library's "invalid message" error (outside code that can't be had):
// thrown when the bytes read do not form a message.
package com.google.android.gms.internal.measurement;

import java.io.IOException;

public class zzaci extends IOException {
    public zzaci(String message) {
        super(message);
    }
}
