package bookmarks

import android.view.View

/**
 * The click listener a view is given when it is built, before it is bound: the recommended card's
 * "choose interests" button (its holder sets the listener that opens the interests when it binds
 * the card) and the feed's loading overlay, which takes the clicks so they do not reach the feed
 * below it while it loads. A click does nothing else.
 */
class ChooseInterestsClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
