package logs

import android.content.Context
import android.widget.Toast
import com.hola.ipad.stdviewer.R
import timber.log.Timber

/** The log could not be gathered: logged, and the user is told the action failed. */
class LogsErrorHandler(private val context: Context) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error)
        Toast.makeText(context, context.getString(R.string.complete_action_faild), Toast.LENGTH_LONG).show()
    }
}
