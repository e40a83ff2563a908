package app.result;

import android.os.Bundle;

/**
 * Reads the fields of a finished task's result.
 */
public abstract class ResultExtras {
    public static int getErrorCode(Bundle result) {
        // Bundle.getInt gives 0 when the key is missing.
        return result.getInt("errorCode");
    }

    public static int getMessageType(Bundle result) {
        // Also 0 when missing.
        return result.getInt("msgType");
    }
}
