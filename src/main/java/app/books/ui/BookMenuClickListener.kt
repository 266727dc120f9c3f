/*
 * Handles a click by kind: 0 opens the given book with its content availability in the details
 * fragment; any other value runs the menu item's action with the router fragment and the item's
 * url.
 */
package app.books.ui

import android.view.View
import books.Book
import books.ContentAvailability
import app.menu.DefaultMenuItem
import com.google.android.gms.internal.ads.kr_2
import com.evsanor.pressreader.android.books.BookDetailsFragment
import com.evsanor.pressreader.android.core.RouterFragment

class BookMenuClickListener(val kind: Int, val target: Any, val first: Any, val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                target as BookDetailsFragment
                first as Book
                second as ContentAvailability
                target.openBook(first, second)
            }
            else -> {
                // A mismatched argument type throws ClassCastException here.
                target as DefaultMenuItem
                first as RouterFragment
                second as com.evsanor.pressreader.android.publications.model.MenuItem
                target.action(first, kr_2.a(), false, second.url)
            }
        }
    }
}
