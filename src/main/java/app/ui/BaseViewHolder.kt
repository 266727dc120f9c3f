package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the feed's view holders. recycle() drops what a bind started (image loads,
 * subscriptions) when the row is recycled.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Hides the parts of the row that the app's configuration does not show; applied by the holder
     * to itself after it binds. Each holder type sets a rule for its own type, hence the star.
     */
    var hideRule: Function1<*, Unit>? = null

    abstract fun recycle()
}
