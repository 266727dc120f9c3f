/*
 * Publishes each loaded item list to the subject as a success resource, with false as its second
 * argument.
 */
package app.books

import app.profile.ItemList
import io.reactivex.subjects.BehaviorSubject
import app.dialogs.Resource

class ResultWrapper(private val subject: BehaviorSubject<Resource<ItemList>>) : Function1<ItemList, Unit> {

    override fun invoke(itemList: ItemList) {
        subject.onNext(Resource.Success(itemList, false))
    }
}
