package logs

import android.content.Intent
import app.di2.AppContainer
import com.hola.ipad.stdviewer.R
import io.reactivex.Single
import java.io.File

/**
 * The gathered log as a feedback mail to the configured support address: the "send us feedback"
 * subject and the log's text as the body (the mail without logs is DialogNoListener's).
 */
class LogsMapper private constructor() : (File) -> Single<Intent> {
    override fun invoke(log: File): Single<Intent> = Single.fromCallable {
        val container = AppContainer.getInstance()
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, container.appContext.getString(R.string.more_send_us_feedback))
            .putExtra(Intent.EXTRA_TEXT, log.readText())
        val email = container.appConfiguration.account.supportEmail
        if (!email.isNullOrEmpty()) {
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        }
        intent
    }

    companion object {
        val instance = LogsMapper()
    }
}
