/*
 * Confirms the data access dialog. It passes the checkbox state with the data_access_wifi key and
 * the settings' preferences to m8_2.b, then marks the library item's access as confirmed. A change
 * event is posted only when the checkbox differs from the stored wifi-only value, and an optional
 * follow-up runs last.
 */
package app.newspaper.listeners;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.google.android.gms.internal.measurement.m8_2;

import app.di2.AppContainer;
import bus.EventBus;
import app.library.CleanupManager;
import app.library.MyLibraryItem;
import app.provider.UserSettings;

public final class WifiAccessDialogListener implements DialogInterface.OnClickListener {
    public final CheckBox checkBox;
    public final MyLibraryItem controller;
    public final Runnable onConfirm;

    public WifiAccessDialogListener(CheckBox checkBox, MyLibraryItem myLibraryItem, Runnable runnable) {
        this.checkBox = checkBox;
        this.controller = myLibraryItem;
        this.onConfirm = runnable;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Compared before the call below, so it sees the old value; for example, a stored true
        // with the box unchecked gives checkBoxChanged = true.
        boolean checkBoxChanged = this.checkBox.isChecked() != AppContainer.getInstance().getLanguageConfig().isWifiOnly();
        UserSettings userSettings = AppContainer.getInstance().getLanguageConfig();
        m8_2.b(userSettings.preferences, "data_access_wifi", this.checkBox.isChecked());
        this.controller.dataAccessConfirmed = true;
        if (checkBoxChanged) {
            EventBus.instance.post(new CleanupManager.ChangedEvent());
        }
        Runnable runnable = this.onConfirm;
        if (runnable != null) {
            // Errors from the follow-up are logged and reported, not rethrown, so the click
            // handling still finishes after access is confirmed.
            try {
                runnable.run();
            } catch (Throwable th2) {
                timber.log.Timber.e(th2);
                AppContainer.getInstance().errorReporter().report(th2);
            }
        }
    }
}
