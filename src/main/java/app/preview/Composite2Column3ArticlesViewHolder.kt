package app.preview

import android.view.View

/** The composite feed row of 3 article slot(s) of its layout (see FeedViewHolderFactory). */
class Composite2Column3ArticlesViewHolder(itemView: View) : SlotRowViewHolder(itemView, 3)
