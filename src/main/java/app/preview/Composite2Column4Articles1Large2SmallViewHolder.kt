package app.preview

import android.view.View

/** The composite feed row of 4 article slot(s) of its layout (see FeedViewHolderFactory). */
class Composite2Column4Articles1Large2SmallViewHolder(itemView: View) : SlotRowViewHolder(itemView, 4)
