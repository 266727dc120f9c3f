/*
 * Same as the primary registrar but for ConfigUpdateReceiver: it passes RECEIVER_NOT_EXPORTED so
 * other apps cannot deliver to it.
 */
package ads.support;

import android.content.Context;
import android.content.IntentFilter;

/**
 * Registers a {@link ConfigUpdateReceiver} as not exported.
 */
public final class SecondaryReceiverRegistrar {
    public static void registerReceiver(Context context, ConfigUpdateReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
