/*
 * Wraps Context.registerReceiver with RECEIVER_NOT_EXPORTED, so other apps cannot send broadcasts
 * to this receiver.
 */
package ads.support;

import android.content.Context;
import android.content.IntentFilter;

/**
 * Registers a {@link ConfigChangeReceiver} as not exported.
 */
public final class ReceiverRegistrar {
    public static void registerReceiver(Context context, ConfigChangeReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
