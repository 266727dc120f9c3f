package app.preview.articles

import android.view.View
import app.preview.SlotRowViewHolder

/** The composite feed row of 5 article slot(s) of its layout (see FeedViewHolderFactory). */
class Composite4Column5Articles3ImagesViewHolder(itemView: View) : SlotRowViewHolder(itemView, 5)
