/*
 * Handles a loaded user profile. It requests that user's collections on the IO scheduler and maps
 * the JSON array with JsonArrayMapper. The result is delivered on the main thread to
 * CollectionRemoveHandler, or on failure to CollectionsErrorHandler.
 */
package app.collections

import app.api.CollectionsApi
import app.dialogs.Resource
import app.profile.UserProfile
import com.evsanor.pressreader.android.core.Service
import io.reactivex.android.schedulers.AndroidSchedulers as MainScheduler
import model.CollectionList
import io.reactivex.internal.observers.ConsumerSingleObserver as LambdaObserver
import io.reactivex.internal.operators.single.SingleMap as MappedObservable
import io.reactivex.schedulers.Schedulers as IoScheduler

class ProfileLoadHandler(val viewModel: PublicationsViewModel, val s: Service) : (UserProfile) -> Unit {
    override fun invoke(it: UserProfile) {
        // Emit the profile id, then fetch the user's collections unless premium access is on.
        viewModel.profileIdLiveData.setValue(Resource.Success(it.profileId, false))
        if (!PublicationsViewModel.hasPremiumAccess()) {
            val profileId = it.profileId
            // The profile id is also the title that CollectionRemoveHandler sets on the returned
            // list.
            val single = MappedObservable(CollectionsApi.getUserCollections(s, profileId), JsonArrayMapper)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
            val observer = LambdaObserver<CollectionList>(
                CollectionRemoveHandler(viewModel, profileId),
                CollectionsErrorHandler(viewModel)
            )
            single.subscribe(observer)
            // Adding the observer to the view model's disposables lets onCleared dispose a request
            // that is still running.
            viewModel.disposables.add(observer)
        }
    }
}
