/*
 * Holds three LiveData streams (newspapers, profile id and collections), each starting as Idle.
 * loadProfile fetches the owner profile for currentTitle on the IO scheduler. It hands the result
 * on the main thread to ProfileLoadHandler, which may chain a collections request. Every
 * subscription joins one CompositeDisposable that onCleared disposes.
 */
package app.collections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.api.fetchOwner
import app.di2.AppContext
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import app.profile.UserProfile
import com.google.android.gms.internal.ads.kr_2
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers as MainScheduler
import model.CollectionList
import io.reactivex.internal.observers.ConsumerSingleObserver as LambdaObserver
import io.reactivex.schedulers.Schedulers as IoScheduler

class PublicationsViewModel(val resourcesManager: ResourcesManager) : ViewModel() {

    private val repository by lazy { AppContext.getInstance().getCacheManager() }

    val newspapersLiveData = MutableLiveData<Resource<CatalogIssue>>()
    val profileIdLiveData = MutableLiveData<Resource<String>>()
    val collectionsLiveData = MutableLiveData<Resource<CollectionList>>()

    /**
     * Shared with ProfileLoadHandler so that all requests started from this view model are
     * disposed together.
     */
    val disposables = CompositeDisposable()

    init {
        // Idle is the only state in which loadProfile starts a request.
        newspapersLiveData.setValue(Resource.Idle(false))
        profileIdLiveData.setValue(Resource.Idle(false))
        collectionsLiveData.setValue(Resource.Idle(false))
    }

    var currentTitle: String? = null
    /**
     * CollectionRemoveHandler removes the list entry whose id matches this collection's id.
     */
    var currentCollection: Collection? = null

    companion object {
        /**
         * Read from the app configuration on every call; the value is not cached.
         */
        fun hasPremiumAccess() = AppContext.getInstance().appConfiguration.settings.premiumAccess
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun loadProfile() {
        // When this returns null, loadProfile does nothing.
        kr_2.a()?.let { service ->
            if (profileIdLiveData.getValue() is Resource.Idle) {
                // Leaving Idle before subscribing makes later calls return without a request until
                // something sets the state back to Idle.
                profileIdLiveData.setValue(Resource.Loading())
                val single = fetchOwner(service, currentTitle.orEmpty())
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainScheduler.mainThread())
                val observer = LambdaObserver<UserProfile>(
                    ProfileLoadHandler(this, service),
                    ProfileErrorHandler(this)
                )
                single.subscribe(observer)
                disposables.add(observer)
            }
        }
    }
}
