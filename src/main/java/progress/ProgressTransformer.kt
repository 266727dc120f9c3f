package progress

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Shows a modal progress indicator over context while the Single runs: from subscription until it
 * succeeds, fails or is disposed. Subscribe on the main thread.
 */
class ProgressTransformer<T>(private val context: Context) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        var dialog: Dialog? = null
        return upstream
            .doOnSubscribe {
                val frame = FrameLayout(context)
                frame.addView(ProgressBar(context), FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                dialog = AlertDialog.Builder(context).setView(frame).setCancelable(false).show()
            }
            .doFinally {
                dialog?.dismiss()
                dialog = null
            }
    }
}
