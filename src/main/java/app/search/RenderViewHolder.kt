package app.search

import android.view.View

/** The view an image loader draws into: told of a loaded bitmap, it is redrawn. */
class RenderViewHolder(@JvmField val view: View)
