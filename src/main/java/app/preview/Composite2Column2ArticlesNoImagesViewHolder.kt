package app.preview

import android.view.View

/** The composite feed row of 2 article slot(s) of its layout (see FeedViewHolderFactory). */
class Composite2Column2ArticlesNoImagesViewHolder(itemView: View) : SlotRowViewHolder(itemView, 2)
