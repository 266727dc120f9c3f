package app.preview.articles

import android.view.View
import app.preview.SlotRowViewHolder

/** The composite feed row of 3 article slot(s) of its layout (see FeedViewHolderFactory). */
class Composite4Column3ArticlesCenter2SideViewHolder(itemView: View) : SlotRowViewHolder(itemView, 3)
