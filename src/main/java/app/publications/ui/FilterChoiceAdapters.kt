/*
 * Four RecyclerView adapters list filter choices (countries, regions, genres, categories) through
 * one shared row holder, ChoiceViewHolder, which writes a name and a count and sets the tap
 * handler. Each adapter reads its choices from a list given at construction and binds one row per
 * position. On a tap it calls its nullable listener with the choice and, except for regions, the
 * filter it was built with. CategoryAdapter narrows its list to one level of the tree once, when
 * it is built.
 */
package app.publications.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.search.Category
import app.search.Country
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.Region
import com.hola.ipad.stdviewer.R

// The choice lists of the filter view (FilterStateHandler): one row per choice, name and count, as
// LanguageAdapter shows the languages; a tap tells the listener.

/** A row of a choice list: the language list's item layout. */
class ChoiceViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.local_store_language_item, parent, false)) {
    val nameView: TextView = itemView.findViewById(com.facebook.core.R.id.title)
    val countView: TextView = itemView.findViewById(R.id.count)

    fun bind(name: String?, count: Int, click: View.OnClickListener) {
        nameView.text = name
        // Only a positive count is shown: 12 shows "12", and 0 shows an empty count.
        countView.text = if (count > 0) count.toString() else ""
        // Set on each bind, so a recycled row taps the choice it now shows rather than the one it
        // showed before.
        itemView.setOnClickListener(click)
    }
}

class CountryAdapter(val filter: NewspaperFilter, private val countries: ArrayList<Country>) :
    RecyclerView.Adapter<ChoiceViewHolder>() {
    /**
     * Read when the row is tapped, not when it is bound, so a listener set after binding still
     * gets taps; while it is null, taps do nothing.
     */
    var listener: OnCountryClickListener? = null

    interface OnCountryClickListener {
        fun onCountryClick(country: Country, filter: NewspaperFilter)
    }

    override fun getItemCount() = countries.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChoiceViewHolder(parent)
    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val country = countries[position]
        // Countries are bound with a count of 0, so their count stays blank.
        holder.bind(country.name, 0) { listener?.onCountryClick(country, filter) }
    }
}

class RegionAdapter(private val regions: ArrayList<Region>) : RecyclerView.Adapter<ChoiceViewHolder>() {
    var listener: OnRegionClickListener? = null

    interface OnRegionClickListener {
        fun onRegionClick(region: Region)
    }

    override fun getItemCount() = regions.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChoiceViewHolder(parent)
    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val region = regions[position]
        holder.bind(region.name, region.count) { listener?.onRegionClick(region) }
    }
}

/** Genres: the categories a filter offers. */
class GenreAdapter(val filter: NewspaperFilter, private val genres: List<Category>) : RecyclerView.Adapter<ChoiceViewHolder>() {
    var listener: OnGenreClickListener? = null

    interface OnGenreClickListener {
        fun onGenreClick(genre: Category, filter: NewspaperFilter)
    }

    override fun getItemCount() = genres.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChoiceViewHolder(parent)
    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val genre = genres[position]
        holder.bind(genre.displayName, genre.count) { listener?.onGenreClick(genre, filter) }
    }
}

/**
 * The catalog tree's categories under the root (all top-level ones when the root is null), each
 * row at least minWidth wide with the spacing around it.
 */
class CategoryAdapter(
    categories: ArrayList<Category>,
    root: String?,
    val filter: NewspaperFilter,
    @Suppress("UNUSED_PARAMETER") selected: Int,
    private val minWidth: Int,
    private val spacing: Int,
) : RecyclerView.Adapter<ChoiceViewHolder>() {
    /**
     * Filtered once into a new list, so later changes to the passed list are not seen. With root
     * null, only categories without a parent stay. With root "news", only those whose parent id is
     * "news" stay, and a top-level one is dropped because its null parent id never equals a
     * non-null root.
     */
    private val categories = categories.filter { if (root == null) it.parent == null else it.parent?.id == root }
    var listener: CategoryAdapter2.OnCategoryClickListener? = null

    override fun getItemCount() = categories.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChoiceViewHolder(parent).apply {
        // Width and padding are set when the holder is created, not per bind, so every row gets
        // minWidth and spacing px on all four sides.
        itemView.minimumWidth = minWidth
        itemView.setPadding(spacing, spacing, spacing, spacing)
    }
    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val category = categories[position]
        holder.bind(category.displayName, category.count) { listener?.onCategoryClick(category, filter) }
    }
}
