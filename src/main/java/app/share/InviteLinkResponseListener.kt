package app.share

import com.appsflyer.CreateOneLinkHttpTask
import io.reactivex.SingleEmitter

/** Passes the invite link (or the failure to make one) on to the share's Single. */
class InviteLinkResponseListener(private val emitter: SingleEmitter<String>) : CreateOneLinkHttpTask.ResponseListener {
    override fun onResponse(oneLinkUrl: String) {
        emitter.onSuccess(oneLinkUrl)
    }

    override fun onResponseError(error: String) {
        emitter.tryOnError(IllegalStateException(error))
    }
}
