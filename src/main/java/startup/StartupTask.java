package startup;

import callbacks.Action;

import com.evsanor.pressreader.android.oem.Main;

/**
 * Run only for its class-loading side effect. It does nothing else.
 */
public final class StartupTask implements Action {
    @Override
    public final void run() {
        // Reading the field makes sure Main is initialized.
        int i = Main.initTrigger;
    }
}
