package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Stand-in for the push service (it can't be had here). init() registers the app's handler, and
 * receive stands for a message arriving from the service: it posts the notification and hands
 * it to that handler, as the service's receiver would.
 */
public class PushManager {

    public interface NotificationHandler {
        void onNotification(PushNotification notification);
    }

    private static NotificationHandler handler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void receive(Context context, PushNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(notification.notificationId, new Notification.Builder(context, "push")
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentText(notification.payload.launchUrl)
                .build());
        if (handler != null) {
            handler.onNotification(notification);
        }
    }

    public static class Builder {

        private NotificationHandler notificationHandler;

        public Builder setNotificationHandler(NotificationHandler notificationHandler) {
            this.notificationHandler = notificationHandler;
            return this;
        }

        public void init() {
            handler = notificationHandler;
        }
    }
}
