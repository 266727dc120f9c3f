/*
 * Runs when the delete confirmation is accepted. It dismisses the dialog and removes the unlocked
 * selected items through the model's delete use case. It then reloads the library and passes the
 * reloaded list back to the model. The chain is subscribed on the io scheduler and observed on the
 * main thread, and its observer is added to the model's disposables.
 */
package app.ui.handlers

import android.content.DialogInterface
import app.api.MappingFunction
import app.books.DispatchingFlatMapper
import app.books.DispatchingMapper
import app.library.MyLibraryItem
import app.books.ui.TaggedConsumer
import io.reactivex.internal.functions.Functions
import library.issues.ItemsLoadedFunction
import library.issues.MyLibraryViewModel
import library.issues.ReloadItemsFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import library.books.RemoveFromStoreFunction
import library.books.SelectedItemsMapper
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleMap

class DeleteSelectedItemsListener(
        private val model: MyLibraryViewModel
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, id: Int) {
        di.dismiss()
        val selectedItems = model.selectedItems
        val store = model.deleteItemsUseCase
        // locked items are never removed
        val unlocked = selectedItems.filter { item -> !(item as MyLibraryItem).isLocked }
        val removed = Flowable.fromIterable(unlocked)
                .flatMap(DispatchingFlatMapper(1, RemoveFromStoreFunction(store)))
                .toList()
        val mapped = SingleMap(removed, DispatchingMapper(1, SelectedItemsMapper.CONSUMER))
        val single = SingleFlatMap(mapped, DispatchingMapper(2, ReloadItemsFunction(model)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        val observer = ConsumerSingleObserver(
                TaggedConsumer(3) { ItemsLoadedFunction(model)(it as List<MyLibraryItem>) },
                Functions.ON_ERROR_MISSING)
        single.subscribe(observer)
        // Disposing the model's disposables then also ends this subscription.
        model.disposables.add(observer)
    }
}
