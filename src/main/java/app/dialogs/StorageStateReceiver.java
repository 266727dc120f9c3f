/*
 * Broadcast receiver that, for every intent it receives, re-reads the external storage state
 * through StorageUtils.
 */
package app.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class StorageStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StorageUtils.onStorageStateChanged();
    }
}
