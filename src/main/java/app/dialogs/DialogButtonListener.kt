/*
 * Handles dialog button clicks by flag. Flag 0 retries ordering once, guarded by a MutableRef that
 * the dialog's other buttons also check. Other flags show a toast, start an asynchronous chain
 * that collects and sends logs, optionally track it in a CompositeDisposable, and close the
 * dialog.
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import com.hola.ipad.stdviewer.R
import adapters.ConsumerAdapter as CallbackAdapter
import diagnostics.LogsCollector
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleFromCallable
import adapters.FunctionAdapter
import adapters.ConsumerAdapter
import logs.LogsErrorHandler
import logs.LogsMapper
import logs.LogsSentHandler

class DialogButtonListener constructor(val flag: Int, val any: Any, val other: Any?) :
    DialogInterface.OnClickListener {

    override fun onClick(p0: DialogInterface?, p1: Int) {
        when (flag) {
            0 -> {
                val orderHelper = any as OrderHelper
                @Suppress("UNCHECKED_CAST")
                val booleanMutableRef = other as MutableRef<Boolean>
                // The first click sets the ref. A repeat tap, or another button checking the same
                // ref, is then ignored.
                if (!booleanMutableRef.value) {
                    booleanMutableRef.value = true
                    // If the activity is finishing, the ref is still set, but the dialog stays
                    // open and ordering is not restarted.
                    if (!orderHelper.activity.isFinishing) {
                        p0!!.dismiss()
                        orderHelper.busy = false
                        orderHelper.startOrdering()
                    }
                }
            }
            else -> {
                val activity = any as Context
                val disposable = other as io.reactivex.disposables.CompositeDisposable?
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.gathering_logs),
                    Toast.LENGTH_LONG
                ).show()

                // Collect the logs on the io scheduler and deliver the result on the main thread
                val io = io.reactivex.schedulers.Schedulers.io()
                val collected = SingleFromCallable(LogsCollector()).subscribeOn(io)
                // The collected logs are flat-mapped through LogsMapper, wrapped by
                // FunctionAdapter with flag 1.
                val logs = SingleFlatMap(collected, FunctionAdapter(1, LogsMapper.instance))
                    .subscribeOn(io)
                    .observeOn(AndroidSchedulers.mainThread())
                // CallbackAdapter is ConsumerAdapter under an import alias. Flag 0 wraps the
                // success handler and flag 1 the error handler.
                val observer = ConsumerSingleObserver(
                    ConsumerAdapter(0, LogsSentHandler(activity)),
                    CallbackAdapter(1, LogsErrorHandler(activity))
                )
                logs.subscribe(observer)
                // Adding the observer lets the owner cancel the chain by disposing the composite.
                // With a null composite, the chain is not tracked.
                disposable?.add(observer)
                p0!!.dismiss()
            }
        }
    }
}
