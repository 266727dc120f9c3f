/*
 * Pushes any error into the subject as a connection-error resource built with the owner's context,
 * so observers see the failure state.
 */
package app.books

import errors.toConnectionError
import app.profile.ItemList
import io.reactivex.subjects.BehaviorSubject
import app.dialogs.Resource

class ErrorResultMapper(
        private val subject: BehaviorSubject<Resource<ItemList>>,
        private val owner: ErrorContextHolder) : Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        subject.onNext(toConnectionError(owner.context, it))
    }
}
