/*
 * Drives the library list screen: it loads catalog items on an io thread, sizes their thumbnails
 * and publishes lists, loading state and selection through behavior subjects. Every load goes
 * through reloadItems, which clears and refills items. loadItems also fetches the thumbnail base
 * URL, and updatePreventCleanup writes the selected items' lock flag first. Event bus listeners
 * set up in init track loading, selection and removed newspapers, and each subscription goes into
 * disposables, so onCleared ends it.
 */
package library.issues

import io.reactivex.android.schedulers.AndroidSchedulers
import bus.EventBus
import com.evsanor.pressreader.android.core.ServiceManager
import io.reactivex.internal.operators.completable.CompletableFromAction
import events.LibraryItemSelectEvent
import events.LibraryLoadingEvent
import app.api.ServiceImageRepository
import app.library.CleanupManager
import app.library.MyLibraryItem
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import library.books.SelectionStore

class MyLibraryViewModel(
    val myLibraryCatalog: CleanupManager,
    val serviceManager: ServiceManager,
    val deleteMyLibraryItemsUseCase: SelectionStore
) : BaseViewModel() {

    val loadingSubject = BehaviorSubject.create<Boolean>()
    val selectionSubject = BehaviorSubject.create<Set<MyLibraryItem>>()
    val itemsSubject = BehaviorSubject.create<List<MyLibraryItem>>()
    val countSubject = BehaviorSubject.create<Int>()
    /**
     * Filled by ItemHeightCalculator on each load, after ItemsLoader clears it.
     */
    val items = ArrayList<MyLibraryItem>()
    /**
     * Kept in selection order; the same mutable set is published on every change.
     */
    val selectedItems = LinkedHashSet<MyLibraryItem>()
    var loading = false
    var viewportWidth = 0
    var viewportHeight = 0

    fun loadItems(size: Int, layoutManagerWidth: Int, layoutManagerHeight: Int) : BehaviorSubject<List<MyLibraryItem>> {

        viewportWidth = layoutManagerWidth
        viewportHeight = layoutManagerHeight
        thumbWidth = size
        // Starting height before page sizes are known; e.g. size 200 gives 258.
        thumbHeight = (size * 1.29F).toInt()

        // Both sources run together and the zip emits once both finish; the result is not moved to
        // the main thread.
        Single.zip(ServiceImageRepository.getThumbnailUrls(serviceManager.currentService), reloadItems(), BaseUrlItemsZipper)
            .map(BaseUrlExtractor(this))
            .subscribeOn(Schedulers.io())
            .subscribe(ItemsPublisher(this))
            .let(disposables::add)

        return itemsSubject
    }

    fun updatePreventCleanup(preventCleanup: Boolean) {
        // The flag is written first; then the list reloads and arrives on the main thread, ending
        // the loading state.
        CompletableFromAction(PreventCleanupUpdater(this, preventCleanup))
            .andThen(reloadItems())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(ItemsLoadedFunction(this))
            .let(disposables::add)
    }

    /**
     * Nothing runs until subscribed, and each subscription performs a new reload.
     */
    fun reloadItems(): Single<List<MyLibraryItem>> =
        Single.fromCallable(ItemsLoader(this))
            .map(ItemHeightCalculator(this))
            .subscribeOn(Schedulers.io())

    init {
        EventBus.instance.run {

            listen(LibraryLoadingEvent::class.java)
                .subscribe {
                    // Cleared again by ItemsLoadedFunction when updatePreventCleanup finishes.
                    loading = true
                    loadingSubject.onNext(true)
                }
                .let(disposables::add)

            listen(LibraryItemSelectEvent::class.java)
                .subscribe { event ->
                    if (event.isChecked) {
                        selectedItems.add(event.item)
                    } else {
                        selectedItems.remove(event.item)
                    }
                    selectionSubject.onNext(selectedItems)
                }
                .let(disposables::add)

            listen(CleanupManager.NewspaperRemovedEvent::class.java)
                .subscribe {
                    // The inner reload subscription is added to disposables too, so clearing the
                    // model stops it.
                    reloadItems()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(SubjectOnNextFunction(itemsSubject))
                        .let(disposables::add)
                }
                .let(disposables::add)
        }
    }

    /** Whether the library is in selection mode (items are picked instead of opened). */
    val selectionModeSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** Enters or leaves selection mode; leaving it drops the selection. */
    fun setSelectionMode(enabled: Boolean) {
        // Republishes only when something was actually dropped.
        if (!enabled && selectedItems.isNotEmpty()) {
            selectedItems.clear()
            selectionSubject.onNext(selectedItems)
        }
        selectionModeSubject.onNext(enabled)
    }

    /** The selection, as the selection actions publish it (selectionSubject). */
    val selection: BehaviorSubject<Set<MyLibraryItem>>
        get() = selectionSubject

    /** Every item loaded into the list (items). */
    val allItems: List<MyLibraryItem>
        get() = items

    /** The store the selected items are deleted through (deleteMyLibraryItemsUseCase). */
    val deleteItemsUseCase: SelectionStore
        get() = deleteMyLibraryItemsUseCase
}
