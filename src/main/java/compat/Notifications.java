package compat;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Notification building that works on every API level.
 */
public abstract class Notifications {
    public static class Builder extends NotificationCompat.Builder {
        public Builder(Context context) {
            super(context, "keepAlive");
        }
    }
}
