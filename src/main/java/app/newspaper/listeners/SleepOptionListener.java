package app.newspaper.listeners;

import android.content.DialogInterface;

import app.di2.AppContainer;

/**
 * A choice in the postpone-sleep dialog: the chosen postponement is saved and counts from now (the
 * screen's idle time starts over).
 */
public final class SleepOptionListener implements DialogInterface.OnClickListener {
    public final HostActivity owner;

    public SleepOptionListener(HostActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppContainer.getInstance().getLanguageConfig().setSleepPostponeIndex(which);
        owner.onUserInteraction();
        dialog.dismiss();
    }
}
