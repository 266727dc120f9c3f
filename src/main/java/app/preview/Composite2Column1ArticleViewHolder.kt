package app.preview

import android.view.View

/** The composite feed row of 1 article slot(s) of its layout (see FeedViewHolderFactory). */
class Composite2Column1ArticleViewHolder(itemView: View) : SlotRowViewHolder(itemView, 1)
