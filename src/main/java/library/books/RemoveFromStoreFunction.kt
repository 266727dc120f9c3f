/*
 * Removes a library item: book items go through the catalog repository first, and other items are
 * removed locally on subscription.
 */
package library.books

import app.library.MyLibraryItem
import app.library2.LibraryBookItem
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleResumeNext

class RemoveFromStoreFunction(private val repositoryHolder: SelectionStore) : (MyLibraryItem) -> Single<Unit> {
    override fun invoke(item: MyLibraryItem): Single<Unit> {
        if (item is LibraryBookItem) {
            // item.remove runs only after the repository call succeeds. An error becomes Unit, so
            // the Single succeeds and the local item stays.
            val removal = SingleResumeNext(
                SingleMap(repositoryHolder.booksRepository.removeBook(item)) { _: Unit -> item.remove() },
                EmptyOnErrorMapper.ERROR_TO_EMPTY
            )
            return removal
        } else {
            return SingleFromCallable(ItemRefreshCallable(item))
        }
    }
}
