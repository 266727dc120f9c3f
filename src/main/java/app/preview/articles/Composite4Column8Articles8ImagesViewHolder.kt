package app.preview.articles

import android.view.View
import app.preview.SlotRowViewHolder

/** The composite feed row of 8 article slot(s) of its layout (see FeedViewHolderFactory). */
class Composite4Column8Articles8ImagesViewHolder(itemView: View) : SlotRowViewHolder(itemView, 8)
