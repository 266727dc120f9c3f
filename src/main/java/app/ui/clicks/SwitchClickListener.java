/*
 * Click handler chosen by mode. Mode 0 fires the RequestUserInfoView's action listener. Any other
 * mode calls transition on the SyncManager for its current step, with a callback that calls
 * finish.
 */
package app.ui.clicks;

import android.view.KeyEvent;
import android.view.View;

import app.sync.SyncManager;

import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;

public final class SwitchClickListener implements android.view.View.OnClickListener {

    public final int mode;

    public final KeyEvent.Callback target;

    /**
     * The callback's runtime type must match mode, RequestUserInfoView for 0 and SyncManager
     * otherwise, or the cast in onClick throws.
     */
    public SwitchClickListener(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        KeyEvent.Callback callback = this.target;
        switch (mode) {
            case 0:
                ((RequestUserInfoView) callback).actionListener.onAction();
                return;
            default:
                SyncManager syncManager = (SyncManager) callback;
                // currentStep is read at click time, and false is passed as the last argument.
                syncManager.transition(syncManager.currentStep, () -> syncManager.finish(), false);
                return;
        }
    }
}
