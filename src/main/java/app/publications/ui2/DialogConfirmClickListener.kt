/*
 * Handles a confirm click in one of two modes chosen by the constructor's type. Type 0 forwards
 * the click to a PublicationDetailsFragment. Any other type saves a CollectionDialog: it reads the
 * trimmed name and public flag and builds a Single that either creates a collection, when there is
 * no editingCollection, or updates the one being edited. NetworkUtils.useRestApi() picks between a
 * REST ApiRequest and the older CollectionsApi request. The Single runs RepositoryConsumer on
 * success and delivers to the dialog's callbacks on the main thread, and its observer is kept in
 * the dialog's disposables.
 */
package app.publications.ui2

import android.support.v4.media.b_2
import android.text.TextUtils
import android.view.View
import app.collections.CallbackConsumer
import collectionapi.CollectionSaver
import collectionapi.CollectionUpdater
import app.api.CollectionsApi
import collectionapi.CreatedCollectionMapper
import collectionapi.UpdateLocalAction
import collectiondialog.RepositoryConsumer
import collection.CollectionDialog
import com.google.gson.JsonObject
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.evsanor.pressreader.android.publications.fragment.PublicationDetailsFragment
import app.dialogs.NetworkUtils
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.android.schedulers.AndroidSchedulers
import app.download.ItemNotificationConsumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleDelayWithCompletable
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.Completable
import io.reactivex.Single
import requests.CollectionRequest
import requests.CreateCollectionRequest
import requests.UpdateCollectionRequest

class DialogConfirmClickListener(private val listener: View.OnCreateContextMenuListener, private val type: Int)
    : View.OnClickListener {
    override fun onClick(view: View?) {
        // The listener's runtime class must match type: 0 needs a PublicationDetailsFragment and
        // any other value needs a CollectionDialog, or the cast throws ClassCastException.
        when (type) {
            0 -> {
                val detailsAdapter = (listener as PublicationDetailsFragment)
                // view must be non-null here; a null view throws at the !! before onMoreClick
                // runs.
                detailsAdapter.onMoreClick(view!!)
            }
            else -> (listener as CollectionDialog).apply {
                val name = createEditCollectionField.editText!!.text.toString().trim()
                // Trimming comes first, so a name of only spaces such as "   " becomes empty and
                // shows the error without sending any request, while "  News " is sent as "News".
                if (TextUtils.isEmpty(name)) {
                    createEditCollectionField.error = context.getString(R.string.error_collection_name_not_empty)
                } else {
                    showLoading()
                    val current = editingCollection
                    val isPublic = publicCheckBox.isChecked
                    val repository = collectionsSource
                    val request: Single<*>
                    if (current == null) {
                        val api = repository.api
                        val service = repository.service
                        if (NetworkUtils.useRestApi()) {
                            val restRequest = ApiRequest(service, "collections/")
                            restRequest.requiresAuth = true // the account's collections: the call names it
                            // The REST body uses the keys name and isPublic, while the older
                            // requests use title and is_public; both carry the same two values.
                            val body = JsonObject()
                            body.addProperty("name", name)
                            body.addProperty("isPublic", isPublic)
                            restRequest.body = body.toString()
                            request = restRequest.post()
                        } else {
                            val createRequest: CollectionRequest = CreateCollectionRequest()
                            val body = JsonObject()
                            body.addProperty("title", name)
                            body.addProperty("is_public", isPublic)
                            createRequest.body = body
                            val response = CollectionsApi.execute(service, createRequest)
                            // On success the server response passes through two map stages in
                            // order, first with the entered name and flag and then with the
                            // repository's api; an error from execute skips both and reaches
                            // onError.
                            val mapped = SingleMap(response, CreatedCollectionMapper(name, isPublic))
                            request = SingleMap(mapped, CollectionSaver(api))
                        }
                    } else {
                        val api = repository.api
                        val service = repository.service
                        if (NetworkUtils.useRestApi()) {
                            val path = b_2.b("collections/", current.id, "/")
                            val restRequest = ApiRequest(service, path)
                            restRequest.requiresAuth = true
                            val body = JsonObject()
                            body.addProperty("name", name)
                            body.addProperty("isPublic", isPublic)
                            restRequest.body = body.toString()
                            request = restRequest.put()
                        } else {
                            val collectionId = current.id
                            val updateRequest = UpdateCollectionRequest()
                            updateRequest.collectionId = collectionId
                            val body = JsonObject()
                            body.addProperty("title", name)
                            body.addProperty("is_public", isPublic)
                            updateRequest.body = body
                            val completion: Completable
                            // Any localId other than -1 runs UpdateLocalAction with the request
                            // and the collection, instead of sending the request through
                            // CollectionsApi.
                            if (current.localId != -1L) {
                                completion = CompletableFromAction(UpdateLocalAction(updateRequest, current))
                            } else {
                                completion = CompletableFromSingle(CollectionsApi.execute(service, updateRequest))
                            }
                            val updater = CollectionUpdater(api, current, name, isPublic)
                            // The completion is subscribed first, and the updater callable runs
                            // only after it completes; if the completion fails, the updater never
                            // runs and the error goes to onError.
                            request = SingleDelayWithCompletable(SingleFromCallable(updater), completion)
                        }
                    }
                    val onSaved = RepositoryConsumer(1, repository)
                    // RepositoryConsumer runs on whichever thread delivers the result, before
                    // observeOn moves the success and error callbacks to the main thread.
                    val single = SingleDoOnSuccess(request, onSaved).observeOn(AndroidSchedulers.mainThread())
                    val onSuccess = CallbackConsumer(5, this)
                    val onError = ItemNotificationConsumer(1, this)
                    val observer = ConsumerSingleObserver(onSuccess, onError)
                    single.subscribe(observer)
                    // Disposing the dialog's disposables cancels a pending save and keeps its
                    // callbacks from reaching the dialog.
                    disposables.add(observer)
                }
            }
        }
    }
}
