// Stand-in for Play services' pending result (outside code that can't be had): tells a listener
// the call's status and result once it is done.
package com.google.android.gms.common.api;

public interface PendingResult {
    void addStatusListener(StatusListener listener);

    interface StatusListener {
        void onComplete(Status status, Result result);
    }
}
