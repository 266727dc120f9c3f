/*
 * Handles the logout confirmation, but only while the fragment is not finishing. It closes the
 * confirmation dialog and shows a processing dialog. It then logs the given service out on the io
 * scheduler and dismisses the progress on the main thread. The observer goes into the fragment's
 * disposables, so the fragment holds the pending subscription.
 */
package app.more.handlers

import android.app.ProgressDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment
import app.di2.AppContainer
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.operators.completable.CompletableFromAction

class LogoutDialogListener(
    val fragment: MoreFragment,
    val activity: FragmentActivity,
    val service: Service?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if ( !fragment.isFinishing ) {
            dialog.dismiss()

            val progress = ProgressDialog.show(
                activity,
                "",
                AppContainer.instance.appContext.getText(R.string.dlg_processing)
            )

            // Log out on the io scheduler, then dismiss the progress on the main thread
            val logout = CompletableFromAction(
                LogoutCallable(
                    service
                )
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            val dismiss = DismissProgressRunnable2(
                fragment,
                progress
            )
            // The error consumer drops the throwable and calls the same dismiss action as
            // completion. A failed logout therefore closes the progress dialog and refreshes
            // exactly like a successful one.
            val observer = CallbackCompletableObserver(
                Consumer<Throwable> { dismiss.run() },
                dismiss
            )
            logout.subscribe(observer)
            fragment.disposables.add(observer)
        }
    }
}
