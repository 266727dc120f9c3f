/*
 * On each broadcast, pushes the current NetworkUtils.isConnected answer to connectedState
 * subscribers; the intent's contents are not read.
 */
package app.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectivityReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        NetworkUtils.connectedState.onNext(NetworkUtils.isConnected());
    }
}
