package app.sysinfo.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Notification channel manager.
 */
public final class NotificationChannels
{
    /**
     * Name used for warning notifications.
     */
    public static String warningNotification = "WarningNotification";

    /**
     * Tag of the warning notification MonitorWorker posts last.
     */
    public static String channelId;

    /**
     * Create notification channels.
     *
     * <p>Creates the battery temperature, CPU temperature, RAM usage and
     * storage usage alert channels on Android O and higher.</p>
     *
     * @param context a context.
     */
    public static void createNotificationChannels(final Context context)
    {
        // API level prior to 26 does not use notification channels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // NotificationChannel exists only from API 26. Older versions skip channel setup
            // entirely.
            return;
        }

        // The pattern alternates off and on durations in ms: wait 500, vibrate 500, wait 500.
        final long[] vibrationPattern = {500, 500, 500};

        // Get the notification manager.
        final NotificationManager notificationManager = context
                .getSystemService(NotificationManager.class);
        // A missing manager silently leaves no channels created.
        if (notificationManager == null) {
            return;
        }

        // Create battery temperature notification channel.
        String id = "SAChannel_2434";
        CharSequence name = "Battery Temperature Alert";
        String description = "Notification channel for battery temperature warnings.";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Notifications reference channels by these ids. Changing an id creates a separate channel
        // and leaves the old one in system settings.
        NotificationChannel notificationChannel = new NotificationChannel(id,
                name, importance);
        notificationChannel.setDescription(description);
        notificationChannel.setShowBadge(true);
        notificationChannel.setVibrationPattern(vibrationPattern);
        // Creating a channel that already exists only updates its name and description.
        // Importance, vibration and badge keep the values the system already has.
        notificationManager.createNotificationChannel(notificationChannel);

        // Create CPU temperature notification channel.
        id = "SAChannel_8843";
        name = "CPU Temperature Alert";
        description = "Notification channel for CPU temperature warnings.";
        importance = NotificationManager.IMPORTANCE_HIGH;
        notificationChannel = new NotificationChannel(id,
                name, importance);
        notificationChannel.setDescription(description);
        notificationChannel.setShowBadge(true);
        notificationChannel.setVibrationPattern(vibrationPattern);
        notificationManager.createNotificationChannel(notificationChannel);

        // Create RAM usage notification channel.
        id = "SAChannel_1894";
        name = "RAM Usage Alert";
        description = "Notification channel for RAM usage warnings.";
        importance = NotificationManager.IMPORTANCE_HIGH;
        notificationChannel = new NotificationChannel(id,
                name, importance);
        notificationChannel.setDescription(description);
        notificationChannel.setShowBadge(true);
        notificationChannel.setVibrationPattern(vibrationPattern);
        notificationManager.createNotificationChannel(notificationChannel);

        // Create storage usage notification channel.
        id = "SAChannel_8621";
        name = "Storage Usage Alert";
        description = "Notification channel for storage free space warnings.";
        importance = NotificationManager.IMPORTANCE_HIGH;
        notificationChannel = new NotificationChannel(id,
                name, importance);
        notificationChannel.setDescription(description);
        notificationChannel.setShowBadge(true);
        notificationChannel.setVibrationPattern(vibrationPattern);
        notificationManager.createNotificationChannel(notificationChannel);

        // Created all notification channels.
    }
}
