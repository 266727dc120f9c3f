/*
 * Receives Rx items and routes them by kind. Kinds 0 to 3 forward each item unchanged to a target
 * function. Any other kind treats the target as a SyncManager and each item as a
 * CollectionStateEvent, then acts on its state. State 0 completes the event's collection, state 1
 * resets the create/edit form to empty, state 3 fills that form from the collection, and state 5
 * reloads the collections.
 */
package bookmarks

import android.view.View
import sync.SyncManager
import com.hola.ipad.stdviewer.R
import states.CollectionStateEvent
import io.reactivex.functions.Consumer

class CollectionUpdateConsumer(
    private val kind: Int,
    private val target: Any?) : Consumer<Any?> {
    override fun accept(p1: Any?) {
        // Kinds 0 to 3 behave the same way: the target must be a function. Only the other kinds
        // take the SyncManager path.
        when (kind) {

            0 -> {
                (target as (Any?) -> Any?)(p1)
            }
            1 -> {
                (target as (Any?) -> Any?)(p1)
            }
            2 -> {
                (target as (Any?) -> Any?)(p1)
            }
            3 -> {
                (target as (Any?) -> Any?)(p1)
            }
            else -> {
                (target as SyncManager).apply {
                    val event = p1 as CollectionStateEvent

                    val state = event.state
                    val collection = event.collection

                    // States not listed here, such as 2 or 4, have no effect.
                    when (state) {
                        0 -> {
                            complete(collection, null, false)
                        }
                        1 -> {
                            // Switches the view state with GONE, VISIBLE, GONE and the
                            // collection_options string, clears the name field and its error, and
                            // hides the web hint.
                            setViewState(View.GONE, View.VISIBLE, View.GONE, R.string.collection_options)
                            // editText is asserted non-null, so a field without an EditText throws
                            // here.
                            createEditCollectionField.editText!!.setText(null)
                            createEditCollectionField.error = null
                            webCollectionHint.visibility = View.GONE
                        }
                        3 -> {
                            // State 3 first repeats the state-1 reset. The lines after it then
                            // overwrite the hint, the text and the checkbox with the collection's
                            // values.
                            setViewState(View.GONE, View.VISIBLE, View.GONE, R.string.collection_options)
                            createEditCollectionField.editText!!.setText(null)
                            createEditCollectionField.error = null
                            webCollectionHint.visibility = View.GONE
                            // The web hint is shown only when the collection's type is 2. Any
                            // other type keeps it hidden.
                            webCollectionHint.visibility = if (collection.type != 2) View.GONE else View.VISIBLE
                            createEditCollectionField.editText!!.setText(collection.name)
                            createEditCollectionField.error = null
                            publicCheckBox.isChecked = collection.isPublic
                            // Only state 3 assigns editingCollection.
                            editingCollection = collection
                        }
                        5 -> {
                            loadCollections()
                        }
                    }
                }
            }
        }
    }
}
