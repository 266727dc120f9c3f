/*
 * Recycler adapter that shows a fixed list of hub categories. Each row shows the category's
 * display name, and the count field shows the category's level number as text. Tapping a row sends
 * that category, together with the adapter's filter, to the listener.
 */
package app.publications.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import app.search.Category

class CategoryAdapter2(
    private val filter: NewspaperFilter,
    private val categories: ArrayList<HubItem.Category>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional and read at click time, so it can be set after binding; while null, taps do
     * nothing.
     */
    var listener: OnCategoryClickListener? = null
    interface OnCategoryClickListener {
        fun onCategoryClick(category: Category, filter: NewspaperFilter)
    }



    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only CategoryViewHolder, whatever the
        // viewType.
        val viewHolder = holder as CategoryViewHolder
        val hubItemCategory = categories[position]

        val title = hubItemCategory.category.displayName
        viewHolder.titleView.text = title
        // The count field shows the level, for example "2" for a category whose level is 2, not a
        // number of items.
        val count = hubItemCategory.category.level.toString()
        viewHolder.countView.text = count
        // Set again on each bind because holders are reused, so the lambda must capture this
        // position's category.
        viewHolder.itemView.setOnClickListener {
            listener?.onCategoryClick(hubItemCategory.category, filter)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        val view: View = LayoutInflater.from(context)
            .inflate(
                R.layout.local_store_custom_category_item,
                parent,
                false
            )
        return CategoryViewHolder(view)
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        /**
         * The title id comes from another package's R class, so the item layout must define a view
         * with that id.
         */
        val titleView: TextView = itemView.findViewById(com.facebook.core.R.id.title)
        val countView: TextView = itemView.findViewById(R.id.count)

    }
}
