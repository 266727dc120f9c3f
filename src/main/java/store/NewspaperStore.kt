package store

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import requests.SonyCrossServiceRequest

/**
 * Sends the app's service requests for the stores and caches the app graph builds on it (the
 * in-app purchase upload among them); each request runs when its Single is subscribed, on the IO
 * scheduler, and gives the answer's text.
 */
class NewspaperStore {
    fun execute(request: SonyCrossServiceRequest): Single<String> =
        Single.fromCallable { request.call() }.subscribeOn(Schedulers.io())
}
