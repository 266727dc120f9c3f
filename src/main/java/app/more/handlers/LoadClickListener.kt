/*
 * Logs out, shows progress, then loads a service off the main thread; both success and failure
 * hide the progress on the main thread.
 */
package app.more.handlers

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

class LoadClickListener(val fragment: MoreFragment, val textView: TextView, val progressBar: ProgressBar) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.logout()
        fragment.showProgress(textView, progressBar, true)
        // The callable runs on the io scheduler, and its result is observed on the main thread.
        val single = io.reactivex.internal.operators.single.SingleFromCallable(LoadServiceCallable(fragment)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val observer = io.reactivex.internal.observers.ConsumerSingleObserver(ForwardingConsumer(0, ServiceLoadedLambda(textView, progressBar, fragment)),
                ActionConsumer(0, ServiceErrorLambda(textView, progressBar, fragment)))
        single.subscribe(observer)
        // The subscription is tracked in the fragment's disposables.
        fragment.disposables.add(observer)
    }
}
