// Stand-in for Play services' call result (outside code that can't be had).
package com.google.android.gms.common.api;

public interface Result {
}
