package app.hub.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.collections2.CollectionsViewModel
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import app.provider.AppConfiguration
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import model.CollectionList

/**
 * The RSS tabs home's state: the service's collections (its tabs, loaded by catalogLoader), how
 * many there are, the collection of the tab shown and the permissions asked for.
 */
class HomeViewModel(
    val resourcesManager: ResourcesManager,
    val appConfiguration: AppConfiguration
) : ViewModel() {

    /** Loads the collections of the configured section (the tabs). */
    val catalogLoader = CollectionsViewModel(resourcesManager, appConfiguration)

    /** The collections answer the tabs are made from. */
    val issuePager: LiveData<Resource<CollectionList>>
        get() = catalogLoader.collectionsLiveData

    /** How many tabs the last answer gave (CollectionsMapper). */
    val hasMultipleItemsLiveData = MutableLiveData<Int>()

    val permissionsLiveData = MutableLiveData<PermissionsState>()

    /** The collection of the tab shown (null: none yet). */
    var currentCollection: Collection? = null

    /** The edition works offline: it shows synchronized content only, without tabs to load. */
    val isAppSynchronizedOnly: Boolean
        get() = appConfiguration.networkSettings.offline

    init {
        loadCatalog(false)
    }

    /** Loads the tabs; a forced load asks again after one that ended, a normal one only when none ran. */
    fun loadCatalog(isForced: Boolean) {
        val state = catalogLoader.collectionsLiveData.value
        if (isForced && (state is Resource.Success || state is Resource.Error)) {
            catalogLoader.collectionsLiveData.value = Resource.Idle(false)
        }
        catalogLoader.refresh()
    }

    override fun onCleared() {
        catalogLoader.disposables.clear()
    }
}
