/*
 * Turns on the light setting of the given notification channel.
 */
package app.dialogs;

import android.app.NotificationChannel;

public final class NotificationChannelUtils {

    public static void enableLights(final NotificationChannel channel) {
        channel.enableLights(true);
    }
}
