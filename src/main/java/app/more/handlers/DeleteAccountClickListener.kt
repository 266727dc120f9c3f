package app.more.handlers

import android.app.ProgressDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.di2.AppContainer
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

class DeleteAccountClickListener(val fragment: MoreFragment, val activity: FragmentActivity, val service: Service) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Once the fragment is finishing the click does nothing: no request is sent and the dialog
        // stays open.
        if(!fragment.isFinishing) {
            dialog.dismiss()
            val progress = ProgressDialog.show(activity, "", AppContainer.getInstance().appContext.getText(R.string.dlg_processing))
            // The DELETE targets the account of the service passed in, not the service selected at
            // click time.
            val request = ApiRequest(service, "v1/accounts/current")
            request.method = "DELETE"
            // for the account the Service header names, not the server's last session
            request.requiresAuth = true
            val response = request.execute()
            // Delete the account, then run the follow-up for the service; the progress is dismissed when it ends or fails
            val completable = io.reactivex.internal.operators.completable.CompletableAndThenCompletable(io.reactivex.internal.operators.completable.CompletableFromSingle(response), io.reactivex.internal.operators.completable.CompletableFromAction(AccountDeletedAction(service))).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            // The observer also goes into fragment.disposables.
            val dismissProgress = DismissProgressRunnable(fragment, progress)
            val observer = io.reactivex.internal.observers.CallbackCompletableObserver(io.reactivex.functions.Consumer<Throwable> { dismissProgress.run() }, dismissProgress)
            completable.subscribe(observer)
            fragment.disposables.add(observer)
        }
    }
}
