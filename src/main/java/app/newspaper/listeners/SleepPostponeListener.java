/*
 * Action item listener that closes its action dialog and opens a single-choice dialog of sleep
 * postpone options. The list and the preselected index come from the language config; choosing an
 * option goes to SleepOptionListener and cancelling goes to SleepCancelListener.
 */
package app.newspaper.listeners;

import com.hola.ipad.stdviewer.R;

import actions.ActionItem;
import app.di2.AppContainer;
import ui.ActionDialog;

public final class SleepPostponeListener implements ActionItem.Listener {
    public final HostActivity owner;
    public final ActionDialog dialog;

    public SleepPostponeListener(HostActivity owner, ActionDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(int position) {
        HostActivity owner = this.owner;
        owner.getClass();
        // The action dialog is dismissed before the new dialog is created, so only the choice
        // dialog stays open.
        this.dialog.dismiss();
        androidx.appcompat.app.AlertDialog.Builder aVar = new androidx.appcompat.app.AlertDialog.Builder(owner, R.style.Theme_Pressreader_Info_Dialog_Alert);
        aVar.setTitle(R.string.postpone_sleep);
        aVar.setSingleChoiceItems(AppContainer.getInstance().getLanguageConfig().getSleepPostponeOptions(), AppContainer.getInstance().getLanguageConfig().getSleepPostponeIndex(), new SleepOptionListener(owner));
        aVar.setNegativeButton(R.string.btn_cancel, new SleepCancelListener());
        aVar.create().show();
    }
}
