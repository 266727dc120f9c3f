package sync

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.android.material.textfield.TextInputLayout

/**
 * A dialog that saves its changes to the server (a collection being created or edited): while a
 * save runs it shows a progress dialog, which hideProgress() closes once the answer is in.
 * The bookmarks' collections dialog (collection.CollectionDialog) is one: it lists the reader's
 * collections (ticked rows are the selection the bookmarks show) over a form that creates or edits one.
 */
abstract class SyncManager(context: Context) : Dialog(context) {

    /** The progress shown while the save runs; null when none is shown. */
    var progressDialog: ProgressDialog? = null

    /** The form's name field and its "public" box; the hint shows for a web collection (type 2). */
    abstract val createEditCollectionField: TextInputLayout
    abstract val publicCheckBox: CheckBox
    abstract val webCollectionHint: View

    /** The list of the collections (hidden while they load). */
    abstract val contentView: View

    /** The collection the form edits; null for a new one. */
    var editingCollection: Collection? = null

    /** The save failed: its progress dialog closes and the error is logged. */
    fun onError(error: Throwable) {
        hideProgress()
        timber.log.Timber.e(error)
    }

    /** Closes the save's progress dialog, if one is shown. */
    fun hideProgress() {
        val dialog = progressDialog ?: return
        progressDialog = null
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /** Shows the list, the form and the progress as given (View visibilities), under the title. */
    abstract fun setViewState(listVisibility: Int, formVisibility: Int, progressVisibility: Int, titleRes: Int)

    /** Unticks every collection row. */
    abstract fun unCheckAllVisible()

    /** The ticked collections (their ids) become the selection the bookmarks show. */
    abstract fun updateSelection(selection: HashSet<String>)

    /** The dialog is done with the collection (null: with none); it closes. */
    abstract fun complete(collection: Collection?, error: Throwable?, cancelled: Boolean)

    /** Loads the reader's collections again (the list shows the progress meanwhile). */
    abstract fun loadCollections()

    /** Back to the list, with no collection in the form. */
    abstract fun reset()

    /** Empties the list. */
    abstract fun clearContent()

    /** Asks the server for the collections and lists them. */
    abstract fun startSync()

    /** A sync event came in (sync.SyncEvent): the collections are asked for again now. */
    fun syncNow() = startSync()
}
