/*
 * Creates a notification channel for push messages on Android 8 and later, and leaves any existing
 * channel with the same id untouched.
 */
package com.pelvorio.user.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Notification channels for push messages.
 */
public class PushNotificationUtil {

    /** Creates the channel once (Android 8+); later calls keep the existing one. */
    public static void createDefaultNotificationChannel(Context context, String channelId, String name,
                                                        String description, int importance) {
        // Channels exist only from API 26. On older versions notifications need none, so nothing
        // is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // An existing channel keeps its settings, so the given name, description and importance
        // take effect only when the channel is first created.
        if (manager == null || manager.getNotificationChannel(channelId) != null) return;
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(description);
        manager.createNotificationChannel(channel);
    }
}
