/*
 * Dialog button handler that closes the dialog and then opens a route through the notifications
 * repository from the stored router fragment, whichever button was pressed.
 */
package app.mylibrary;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.di2.AppContainer;

public final class RouterDialogClickListener implements DialogInterface.OnClickListener {
   public final RouterFragment fragment;

   public RouterDialogClickListener(RouterFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Dismissed first, so the dialog is gone before navigation starts.
      dialog.dismiss();
      AppContainer.getInstance().getNotificationsRepository().openRoute(this.fragment, null);
   }
}
