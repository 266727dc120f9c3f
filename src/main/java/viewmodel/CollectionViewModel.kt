package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.collections2.CollectionsViewModel
import app.db.NewspaperComparators
import app.di2.AppContainer
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import app.provider.AppConfiguration
import app.ui.util.toConnectionErrorWithResources
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.android.gms.internal.ads.kr_2
import io.reactivex.disposables.CompositeDisposable
import model.CollectionList

/**
 * The collection screen's state: the collection shown, the collections of its cid (the picker's
 * list), the newspaper of that cid (the title when the collection has none) and the profile
 * whose collection is loaded (collectionLoadResource: its Success starts the article list).
 */
class CollectionViewModel(
    val resourcesManager: ResourcesManager,
    val appConfiguration: AppConfiguration
) : ViewModel() {

    /** The newspapers of the catalog (the cid's newspaper). */
    val catalogRepository: NewspaperComparators
        get() = AppContainer.getInstance().cacheManager

    /** Loads the collections of a cid (the first-commit collections loader). */
    private val loader = CollectionsViewModel(resourcesManager, appConfiguration)

    var collection: Collection? = null
    var collectionsCid: String? = null

    private var shown: Collection? = null

    /** The collection whose articles are listed: the given one, or its match (by slug) once the collections loaded. */
    var currentCollection: Collection?
        get() = shown ?: collection
        set(value) {
            shown = value
        }

    val disposables = CompositeDisposable()

    val newspapersResource = MutableLiveData<Resource<CatalogIssue>>()
    val collectionResourceLiveData = MutableLiveData<Resource<CollectionList>>()
    val collectionLoadResource = MutableLiveData<Resource<String>>()

    /** The first newspaper of the cid, or an empty error when the catalog has none. */
    fun onNewspapersLoaded(newspapers: Any?) {
        val list = newspapers as? List<*>
        val first = list?.firstOrNull() as? CatalogIssue
        newspapersResource.value = if (first != null) Resource.Success(first, false) else Resource.Error("", false)
    }

    fun onNewspapersLoadFailed(error: Throwable) {
        newspapersResource.value = error.toConnectionErrorWithResources(resourcesManager)
    }

    /** Loads the collections of the cid; their profile then loads the collection's articles. Nothing without a service. */
    fun loadCollections() {
        val service = kr_2.a() ?: return
        collectionResourceLiveData.value = Resource.Loading()
        collectionLoadResource.value = Resource.Loading()
        disposables.add(loader.loadCollections(service, collectionsCid).subscribe({ list ->
            val wanted = collection
            if (wanted != null && wanted.id == null) {
                currentCollection = list.firstOrNull { it.slug != null && it.slug == wanted.slug }
            }
            collectionResourceLiveData.value = Resource.Success(list, false)
            collectionLoadResource.value = Resource.Success(list.profileId ?: "", false)
        }, { error ->
            collectionResourceLiveData.value = error.toConnectionErrorWithResources(resourcesManager)
            collectionLoadResource.value = error.toConnectionErrorWithResources(resourcesManager)
        }))
    }

    override fun onCleared() {
        disposables.clear()
        loader.disposables.clear()
    }

    companion object {
        /** The collection screens show the app's logo in their toolbar instead of the collection's name. */
        @JvmStatic
        fun isLogoMode(): Boolean = AppContainer.getInstance().appConfiguration.collections.logoMode
    }
}
