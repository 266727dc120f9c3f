package views

import android.view.View

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view; it takes no room in its layout. */
fun View.hide() {
    visibility = View.GONE
}
