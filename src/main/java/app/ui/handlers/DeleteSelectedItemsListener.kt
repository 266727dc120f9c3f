package app.ui.handlers

import android.content.DialogInterface
import app.api.MappingFunction
import app.books.DispatchingFlatMapper
import app.books.DispatchingMapper
import app.library.MyLibraryItem
import callbacks.TaggedConsumer
import errors.ErrorHandlers
import library.issues.ItemsLoadedFunction
import library.issues.MyLibraryViewModel
import library.issues.ReloadItemsFunction
import mainthread.MainScheduler
import observers.LambdaObserver
import reactive.RxFlowable
import schedulers.IoScheduler
import selection.RemoveFromStoreFunction
import selection.SelectedItemsMapper
import singles.FlatMappedSingle
import singles.MappedObservable

class DeleteSelectedItemsListener(
        private val model: MyLibraryViewModel
) : DialogInterface.OnClickListener {
    /**
     * The dialog is dismissed first. Unlocked selected items are then removed off the main thread,
     * and the items are reloaded.
     */
    override fun onClick(di: DialogInterface, id: Int) {
        di.dismiss()
        val selectedItems = model.selectedItems
        val store = model.deleteItemsUseCase
        // locked items are never removed
        val unlocked = selectedItems.filter { item -> !(item as MyLibraryItem).isLocked }
        val removed = RxFlowable.fromIterable(unlocked)
                .flatMap(DispatchingFlatMapper(1, RemoveFromStoreFunction(store)))
                .toList()
        val mapped = MappedObservable(removed, DispatchingMapper(1, SelectedItemsMapper.instance))
        val single = FlatMappedSingle(mapped, MappingFunction(2, ReloadItemsFunction(model)))
                .observeOn(MainScheduler.mainThread())
                .subscribeOn(IoScheduler.io)
        val observer = LambdaObserver(
                TaggedConsumer(3, ItemsLoadedFunction(model)),
                ErrorHandlers.onErrorMissing)
        single.subscribe(observer)
        // Holding the observer in model.disposables ties its lifetime to the model's.
        model.disposables.add(observer)
    }
}
