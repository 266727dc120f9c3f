/*
 * Forwards each received list to the given subject; the model uses it for reloads after a
 * newspaper is removed.
 */
package library.issues

import app.library.MyLibraryItem
import io.reactivex.subjects.BehaviorSubject

class SubjectOnNextFunction(private val subject: BehaviorSubject<List<MyLibraryItem>>) : (List<MyLibraryItem>) -> Unit {
    override fun invoke(items: List<MyLibraryItem>) {
        subject.onNext(items)
    }
}
