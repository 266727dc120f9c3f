/*
 * Callable that runs a get-titles-view activation request for the owner's service with a
 * cache-ignore body and returns the request's result.
 */
package app.search

import app.api.ActivationRequest
import java.util.concurrent.Callable

internal class TitlesViewTask(private val owner: ServiceCatalog) : Callable<Any?> {

    override fun call(): Any? {
        val request = ActivationRequest("get-titles-view", true)
        request.body = "<ignore-cache>true</ignore-cache>"
        request.execute(owner.service, null)
        return request.result
    }
}
