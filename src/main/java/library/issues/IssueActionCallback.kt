/*
 * Ends a favorite change started through subscription sync: both outcomes disable the control, and
 * an error reverts the favorite flag, republishes it and shows the message.
 */
package library.issues

import app.subscriptions.SubscriptionSync

class IssueActionCallback(val owner: IssueDetailsViewModel, val favorite: Boolean) : SubscriptionSync.SubscriptionCallback {

    override fun onError(message: String?) {
        owner.setEnabled(false)
        owner.result.favorite = !favorite
        owner.favoriteSubject.onNext(owner.result.favorite)
        owner.titleSubject.onNext(message ?: "")
    }

    override fun onSuccess() {
        owner.setEnabled(false)
    }


}
