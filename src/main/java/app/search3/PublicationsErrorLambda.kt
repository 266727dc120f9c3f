/*
 * Error callback that, while the stored request still equals the current value, turns that value
 * into an error with an empty message.
 */
package app.search3

import app.dialogs.Resource
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsErrorLambda(
    val owner: SearchViewModel,
    val request: Resource.Loading<PublicationsSearchResult>?
) : (Any) -> Unit {
    override fun invoke(throwable: Any) {
        if (owner.resultsLiveData.getValue() == request) {
            // Because request may be null, a null current value also matches, and let then leaves
            // it null.
            owner.resultsLiveData.setValue(owner.resultsLiveData.getValue()?.let { Resource.error(it, "", true) })
        }
    }
}
