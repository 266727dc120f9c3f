package app.preview.articles

import android.view.View
import app.preview.SlotRowViewHolder

/** The composite feed row of 4 article slot(s) of its layout (see FeedViewHolderFactory). */
class Composite4Column4Articles4ImagesViewHolder(itemView: View) : SlotRowViewHolder(itemView, 4)
