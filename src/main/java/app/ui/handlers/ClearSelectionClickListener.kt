/*
 * Resets the library model's loading flag, publishes false on its loading subject, then empties
 * the selected items.
 */
package app.ui.handlers

import android.view.View
import library.issues.MyLibraryViewModel

class ClearSelectionClickListener(private val model: MyLibraryViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        model.loading = false
        model.loadingSubject.onNext(false)

        if(!model.loading) {
            model.selectedItems.clear()
        }
    }
}
