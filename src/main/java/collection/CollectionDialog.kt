/*
 * Shows the reader's collections as a multiple-choice list and turns each button press into a
 * CollectionStateEvent pushed onto states. CollectionUpdateConsumer(4, this) handles those events
 * by calling back into the SyncManager overrides here. startSync fetches the list on an io thread
 * and fills the rows on the main thread, ticking those whose ids are in selection. onCreate must
 * bind every view before it subscribes to states and pushes the first event. All subscriptions
 * live in disposables until onStop clears them.
 */
package collection

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ListView
import app.api.CollectionsApi
import app.publications.ui2.DialogConfirmClickListener
import bookmarks.BookmarksClickListener
import bookmarks.CollectionUpdateConsumer
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonElement
import com.hola.ipad.stdviewer.R
import events.SelectionEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import states.CollectionStateEvent
import sync.SyncManager

/**
 * The bookmarks' collections dialog: the reader's collections (GET collections/) as ticked rows;
 * the ticked ones are the selection the bookmarks screen shows (its [listener] hears it). "New
 * collection" and a long press on a row open the form that creates (POST collections/) or edits
 * (PUT collections/{id}/) a collection; the list is loaded again once the server has it.
 */
class CollectionDialog(
    context: Context,
    val service: Service,
    val profileId: String,
    val collection: Collection?
) : SyncManager(context) {

    /** What the bookmarks screen hears from the dialog. */
    interface Listener {
        /** The ticked collections changed. */
        fun onSelectionChanged(event: SelectionEvent)

        /** The dialog is done (OK) with the collection it was opened on. */
        fun onComplete(collection: Collection)
    }

    /**
     * With no listener set, selection changes and the completed collection are not reported.
     */
    var listener: Listener? = null

    /**
     * Bound in onCreate; reading any of these lateinit views earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var createEditCollectionField: TextInputLayout
    override lateinit var publicCheckBox: CheckBox
    override lateinit var webCollectionHint: View
    private lateinit var content: View
    override val contentView: View
        get() = content
    private lateinit var form: View
    private lateinit var progressMessage: View
    private lateinit var list: ListView

    /**
     * Rows in list order: the click handlers and startSync index this by list position, so it and
     * the adapter are refilled together.
     */
    private val collections = ArrayList<Collection>()
    /**
     * Ids of the ticked collections, kept across reloads so startSync can tick the same rows
     * again.
     */
    private val selection = HashSet<String>()
    /**
     * A PublishSubject replays nothing, so events pushed before the subscription in onCreate would
     * be lost.
     */
    private val states = PublishSubject.create<CollectionStateEvent>()
    val disposables = CompositeDisposable()
    val collectionsSource = collectiondialog.CollectionsSource(service)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_collections)
        createEditCollectionField = findViewById(R.id.collection_name_field)
        publicCheckBox = findViewById(R.id.collection_public)
        webCollectionHint = findViewById(R.id.web_collection_hint)
        content = findViewById(R.id.collections_content)
        form = findViewById(R.id.collection_form)
        progressMessage = findViewById(R.id.progressMessage)
        list = findViewById(R.id.collections_list)
        // Rebuilds the whole selection from the ticked rows rather than toggling one id. Rows
        // whose collection has no id are dropped by mapNotNull, so ticking A (id 1), B (no id) and
        // C (id 3) selects {1, 3}.
        list.setOnItemClickListener { _, _, _, _ ->
            updateSelection(HashSet(collections.filterIndexed { i, _ -> list.isItemChecked(i) }.mapNotNull { it.id }))
        }
        list.setOnItemLongClickListener { _, _, position, _ ->
            states.onNext(CollectionStateEvent(3, collections[position]))
            true
        }
        findViewById<View>(R.id.collections_clear).setOnClickListener(BookmarksClickListener(this, 1))
        findViewById<View>(R.id.collections_new).setOnClickListener { states.onNext(CollectionStateEvent(1, Collection())) }
        // Done sends the collection the dialog was opened on, or a blank Collection when it was
        // opened without one.
        findViewById<View>(R.id.collections_done).setOnClickListener { states.onNext(CollectionStateEvent(0, collection ?: Collection())) }
        findViewById<View>(R.id.collection_save).setOnClickListener(DialogConfirmClickListener(this, 1))
        // Subscribed before the first onNext below, since states delivers only to current
        // subscribers.
        disposables.add(states.subscribe(CollectionUpdateConsumer(4, this)))
        setViewState(View.VISIBLE, View.GONE, View.GONE, R.string.collections)
        states.onNext(CollectionStateEvent(5, collection ?: Collection()))
    }

    override fun onStop() {
        // Disposes an unfinished load too, so its success callback no longer touches the views
        // after the stop.
        disposables.clear()
        super.onStop()
    }

    override fun setViewState(listVisibility: Int, formVisibility: Int, progressVisibility: Int, titleRes: Int) {
        contentView.visibility = listVisibility
        form.visibility = formVisibility
        progressMessage.visibility = progressVisibility
        setTitle(titleRes)
    }

    override fun unCheckAllVisible() {
        // Only unticks rows; selection and the listener stay as they were until the next
        // updateSelection.
        for (i in 0 until list.count) list.setItemChecked(i, false)
    }

    override fun updateSelection(selection: HashSet<String>) {
        // Copied in, and the listener gets its own copy, so later changes to the caller's set,
        // this field or the event's set stay apart.
        this.selection.clear()
        this.selection.addAll(selection)
        listener?.onSelectionChanged(SelectionEvent(HashSet(selection)))
    }

    override fun complete(collection: Collection?, error: Throwable?, cancelled: Boolean) {
        dismiss()
        // The dialog is dismissed in every case, but the listener hears only a finished save: not
        // cancelled, no error, and a collection.
        if (!cancelled && error == null && collection != null) listener?.onComplete(collection)
    }

    override fun loadCollections() {
        // Dropping the adapter first keeps stale rows from being tapped while the new list loads.
        clearContent()
        progressMessage.visibility = View.VISIBLE
        contentView.visibility = View.GONE
        startSync()
    }

    override fun reset() {
        editingCollection = null
        createEditCollectionField.editText?.setText(null)
        createEditCollectionField.error = null
        setViewState(View.VISIBLE, View.GONE, View.GONE, R.string.collections)
    }

    override fun clearContent() {
        collections.clear()
        list.adapter = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun startSync() {
        // Fetched on an io thread; results arrive on the main thread because they change views.
        disposables.add((CollectionsApi.getCollections(service) as io.reactivex.Single<JsonElement>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ json ->
                hideProgress()
                collections.clear()
                // An answer that is not a JSON array leaves the list empty.
                json?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { collections.add(Collection(it.asJsonObject)) }
                // Collections without a name show as empty rows, keeping row i matched to
                // collections[i].
                list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice, collections.map { it.name ?: "" })
                // With selection {3}, only the row for the collection with id 3 is ticked.
                collections.forEachIndexed { i, c -> list.setItemChecked(i, selection.contains(c.id)) }
                progressMessage.visibility = View.GONE
                contentView.visibility = View.VISIBLE
            }, { onError(it) }))
    }

    /** The save runs: a progress dialog shows until hideProgress. */
    fun showLoading() {
        // Kept in the superclass's progressDialog, with no title and the collections string as its
        // message.
        progressDialog = android.app.ProgressDialog.show(context, null, context.getString(R.string.collections))
    }
}
