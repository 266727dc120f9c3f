/*
 * Shows auto-delivery subscriptions in a RecyclerView, one row per item with its title and a
 * language and country summary. Rows come from SafeListAdapter's list, diffed by ItemDiffCallback.
 * Each row's click goes through PreferenceClickListener to whatever listener is set on the adapter
 * at the moment of the click.
 */
package preferences

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.subscription.AutoDeliverySubscription
import app.ui.SafeListAdapter
import com.hola.ipad.stdviewer.R

class PreferenceAdapter : SafeListAdapter<AutoDeliverySubscription, PreferenceAdapter.PreferenceViewHolder>(diffCallback) {

    interface OnItemClickListener {
        fun onItemClick(item: AutoDeliverySubscription?)
    }

    /**
     * Read on each click rather than at bind time, so it can be set or replaced after rows are
     * bound; while it is null, clicks do nothing.
     */
    var listener: OnItemClickListener? = null

    companion object {
        /**
         * One callback instance is shared by all adapters, since it holds no state.
         */
        val diffCallback = ItemDiffCallback()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PreferenceViewHolder {
        // attachToRoot is false because the RecyclerView attaches the view itself, while the
        // parent still supplies the layout params.
        return PreferenceViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.pr_preference,
                viewGroup,
                false))
    }

    override fun onBindViewHolder(viewHolder: PreferenceViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.title.text = item.title
        // Joins language and country with a dot operator character, for example "en ⋅ US".
        viewHolder.summary.text =  item.language + " \u22c5 " + item.country
        // A new listener on each bind captures this row's item, so a recycled view reports the
        // item it now shows.
        viewHolder.itemView.setOnClickListener(PreferenceClickListener(this, item))
    }

    class PreferenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById(R.id.pref_title) as TextView

        val summary = itemView.findViewById(R.id.pref_summary) as TextView
    }

    // areItemsTheSame: same subscription id, areContentsTheSame: whole item equality
    class ItemDiffCallback : DiffUtil.ItemCallback<AutoDeliverySubscription>() {
        override fun areItemsTheSame(oldItem: AutoDeliverySubscription, newItem: AutoDeliverySubscription) = oldItem.subscriptionId == newItem.subscriptionId
        override fun areContentsTheSame(oldItem: AutoDeliverySubscription, newItem: AutoDeliverySubscription) = oldItem == newItem
    }
}
