/*
 * A save and restore pair for child view state. Saving runs saveHierarchyState on each direct
 * child into one shared SparseArray. Restoring hands that same array to each child's
 * restoreHierarchyState.
 */
package app.ui.form

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import views.ViewChildIterator

fun ViewGroup.restoreChildStates(childViewStates: SparseArray<Parcelable>) {
    var index = 0
    while (index < this.childCount) {
        // A null child inside the counted range is reported as an IndexOutOfBoundsException.
        val child = this.getChildAt(index++) ?: throw IndexOutOfBoundsException()
        child.restoreHierarchyState(childViewStates)
    }
}

fun ViewGroup.saveChildStates(): SparseArray<Parcelable> {
    val childViewStates = SparseArray<Parcelable>()

    for (child in ViewChildIterator(this)) {
        child.saveHierarchyState(childViewStates)
    }

    return childViewStates
}
