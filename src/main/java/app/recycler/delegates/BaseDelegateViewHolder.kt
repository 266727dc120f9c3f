package app.recycler.delegates

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base view holder.
 */
abstract class BaseDelegateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
