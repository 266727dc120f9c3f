package app.preview.articles

import android.view.View
import app.preview.SlotRowViewHolder

/** The composite feed row of 6 article slot(s) of its layout (see FeedViewHolderFactory). */
class Composite4Column6ArticlesNoImagesViewHolder(itemView: View) : SlotRowViewHolder(itemView, 6)
