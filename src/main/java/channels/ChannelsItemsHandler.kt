/*
 * Observes the channels catalog's loading state and turns each Resource into what the channels
 * fragment shows: Loading and Error go to its status view, while Success hides that view and
 * installs a new RowsAdapter over the rows. RowsAdapter shows each row as a plain TextView.
 */
package channels

import android.view.View
import android.view.ViewGroup
import app.catalog.viewmodel.CatalogViewModel
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.catalog.rows.ListRow
import app.dialogs.Resource
import com.evsanor.pressreader.android.oem.channels.fragment.ChannelsFragment

/** Shows the channels list's state: loading, an error with retry, or the headed rows. */
class ChannelsItemsHandler(private val fragment: ChannelsFragment) : Observer<Resource<List<ListRow<*>>>> {
    override fun onChanged(value: Resource<List<ListRow<*>>>) {
        // Without the status view (the fragment's view is gone), the change is ignored, Success
        // included, so no adapter is set.
        val status = fragment.loadingStatusView ?: return
        when (value) {
            is Resource.Loading -> status.showLoading(null)
            is Resource.Error -> status.showError(value.message, value.retryable)
            is Resource.Success -> {
                status.hide()
                // Each Success replaces the adapter instead of updating it; a null list leaves the
                // rows unshown.
                fragment.channelsList?.adapter = RowsAdapter(value.data, fragment.viewModel)
            }
            else -> {}
        }
    }

    /** A header row shows its title, a publication row its name. */
    class RowsAdapter(val rows: List<ListRow<*>>, val viewModel: CatalogViewModel? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size
        override fun getItemViewType(position: Int) = if (rows[position] is ListRow.Header) 0 else 1
        /**
         * Headers and items both get a bare TextView; their view types only keep them in separate
         * recycle pools.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            (holder.itemView as TextView).text = if (row is ListRow.Item) row.value.title else row.value as String
            // a source's row follows it, a followed one's unfollows it
            holder.itemView.setOnClickListener(if (row is ListRow.Item) View.OnClickListener { viewModel?.toggleFollow(row.value) } else null)
        }
    }
}
