/*
 * Foreground service that keeps the process alive by posting an ongoing, non-cancelable
 * notification each time it is started; it does not support binding.
 */
package cz.belvanix.attendance.util;

import app.res.DrawableIds;
import app.res.LayoutIds;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class KeepAliveService extends Service {

    /**
     * A fixed id means every start replaces the same foreground notification instead of adding
     * another.
     */
    private final int notificationId = 4567;

    private Notification buildNotification() {
        // On Android 8 and later, the keepAlive channel must already exist for this notification
        // to be shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "keepAlive");
        builder.setWhen(0L).setOngoing(true);
        builder.setSmallIcon(DrawableIds.notificationIcon);
        builder.setAutoCancel(false);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), 0));
        return builder.build();
    }

    private RemoteViews buildContentView() {
        return new RemoteViews(getPackageName(), LayoutIds.keepAliveNotification);
    }

    private void startForegroundNotification() {
        Notification notification = buildNotification();
        // The custom layout replaces the builder's default content, so the notification shows only
        // that layout.
        notification.contentView = buildContentView();
        startForeground(notificationId, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        // START_REDELIVER_INTENT lets the system restart a killed service with its last intent,
        // which runs this method again and re-posts the notification.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
