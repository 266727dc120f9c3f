/*
 * Turns the current results value into an error with an empty message and the flag true. This
 * happens only while that value still equals this callback's request.
 */
package app.search3

import app.dialogs.Resource
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsErrorResetLambda(
    val owner: SearchViewModel,
    val request: Resource.Loading<PublicationsSearchResult>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (owner.resultsLiveData.getValue() == request) {
            // The throwable itself is not read; only the identity of the request matters.
            owner.resultsLiveData.setValue(owner.resultsLiveData.getValue()?.let { Resource.error(it, "", true) })
        }
    }
}
