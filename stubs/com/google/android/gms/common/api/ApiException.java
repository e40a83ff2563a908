// Stand-in for Play services' failed-call exception (outside code that can't be had).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        this.status = status;
    }
}
