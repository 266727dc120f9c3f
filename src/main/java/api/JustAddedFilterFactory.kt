package api

import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.google.android.gms.internal.ads.kr_2
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/** Redeems a gift for the current account: the gift (its key) gives the issue to the reader. */
object JustAddedFilterFactory {
    @JvmStatic
    fun create(giftKey: String?, issueId: String?): Completable {
        val request = ServiceRequest(kr_2.a(), "v1/gifts/$giftKey/redeem")
        request.requiresAuth = true // the claim is the account's: the call names it
        if (issueId != null) {
            request.addParam("issueId", issueId)
        }
        return request.create().ignoreElement().subscribeOn(Schedulers.io())
    }

    /** What a gifted-access call answered: the text of its error element, null when it had none. */
    class Holder {
        @JvmField
        var error: String? = null
    }
}
