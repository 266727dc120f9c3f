package rxsingle

import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.google.gson.JsonElement
import io.reactivex.Single
import io.reactivex.SingleObserver

/** A built service request as an Rx Single: each subscriber makes the request and gets its JSON answer. */
class NetworkRequest(private val request: ServiceRequest) : Single<JsonElement>() {
    override fun subscribeActual(observer: SingleObserver<in JsonElement>) {
        request.fetch().subscribe(observer)
    }
}
