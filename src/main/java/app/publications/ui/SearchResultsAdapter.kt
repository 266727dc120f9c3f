/*
 * Lists publication search results in a RecyclerView as a sorting header row, publication
 * thumbnails, and a loading footer counted past the real items while more pages may exist. Binding
 * a row near the end of the list starts the next page request. That request republishes the view
 * model's results live data as loading, asks for items after the ones already held, and hands
 * results and errors to handlers on the main thread. The hasMoreItems flag is shared by
 * getItemCount, getItemViewType, the prefetch check and setLoadingFooterVisible, so the footer
 * position and paging stay in step.
 */
package app.publications.ui

import android.graphics.Point
import android.view.ViewGroup
import android.widget.Spinner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.api.PublicationsFilterFunction
import app.books.PublicationsResultConsumer
import app.dialogs.Resource
import app.dialogs.data
import app.events.LambdaFilter
import app.publications.SearchViewModel
import app.search3.PublicationsErrorLambda
import app.search3.PublicationsFilterLambda
import app.search3.PublicationsResultLambda
import app.ui.util.ViewUtils
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.adapter.PublicationViewHolder
import com.evsanor.pressreader.android.publications.adapter.SortingSelectionListener
import com.evsanor.pressreader.android.publications.adapter.SortingSpinnerAdapter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class SearchResultsAdapter(
    private val thumbnailSize: Point,
    private val subscription: CompositeDisposable,
    private val viewModel: SearchViewModel
) : ListAdapter<HubItemView<*>, PublicationViewHolder>(DIFF_CALLBACK) {

    /**
     * Half of this value is the distance from the end at which binding a row triggers
     * loadNextPage.
     */
    private val prefetchDistance = viewModel.suggestionLimit
    /**
     * Starts true, so the first non-empty list shows the footer until
     * setLoadingFooterVisible(false) is called.
     */
    private var hasMoreItems = true
    /**
     * Picks MATCH_PARENT over WRAP_CONTENT for thumbnail height; because it is a val set to false,
     * thumbnails wrap their content.
     */
    val wrapHeight = false

    /**
     * The footer sits at index super.getItemCount(), the first index past the real items. Insert
     * or remove is notified there only when the flag actually changes and the list has items (an
     * empty list counts no footer).
     */
    fun setLoadingFooterVisible(isVisible: Boolean) {
        val oldValue = hasMoreItems
        hasMoreItems = isVisible
        if (oldValue != hasMoreItems && super.getItemCount() > 0) {
            if (oldValue) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HubItemView<*>>() {
            override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
                return oldItem.equalsByIds(newItem)
            }
        }
    }

    // One extra row for the loading footer while more items can be loaded
    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        // Example: 10 items with hasMoreItems true gives 11, and with it false gives 10; an empty
        // list gives 0 either way, so the footer never shows alone.
        return if (itemCount > 0) itemCount + if (hasMoreItems) 1 else 0 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Any position at or past the real item count is the footer and has no item.
        val item = if (position < super.getItemCount()) {
            getItem(position)
        } else null

        // 16 is the loading footer type
        return item?.type ?: 16
    }

    override fun onViewRecycled(holder: PublicationViewHolder) {
        super.onViewRecycled(holder)
        // Type 25 rows hold the inflated sorting layout; other holders are reset only if their
        // view is a ThumbnailView.
        if (holder.itemViewType != 25)
            (holder.itemView as? ThumbnailView)?.reset()
    }

    override fun onBindViewHolder(holder: PublicationViewHolder, position: Int) {
        val itemCount = super.getItemCount()
        // At the footer position the item is null, so neither branch binds, but the prefetch check
        // below still runs.
        val item = if (position < itemCount) {
            getItem(position)
        } else null

        if (item is HubItemView.Sorting) {
            with(holder.itemView) {
                val selectedOption = viewModel.searchRepository.searchViewModel.sorting
                val selection = WeakReference(viewModel)
                // Shared with the spinner adapter and listener so both see the current selection
                val currentIndex = Ref.IntRef()
                // Falls back to the first option when the stored sorting key matches none of the
                // holder's options, since indexOfFirst then returns -1.
                currentIndex.element = holder.sortingOptions.indexOfFirst { it.key == selectedOption }
                if (currentIndex.element < 0) currentIndex.element = 0
                val adapter = SortingSpinnerAdapter(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.pressreader_main_green
                    ),
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.colorSecondary
                    ),
                    holder.itemView.context,
                    holder.sortingOptions,
                    currentIndex
                )

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                val spinner = findViewById<Spinner>(R.id.publications_sorting_spinner)
                // The listener is attached after setSelection, so the initial selection is made
                // before SortingSelectionListener is in place.
                spinner.adapter = adapter
                spinner.setSelection(currentIndex.element, false)
                spinner.onItemSelectedListener =
                    SortingSelectionListener(adapter, currentIndex, selection)
            }
        } else if (item is HubItemView.Publication) {
            // The cast relies on publication rows having been created as ThumbnailView instances
            // in onCreateViewHolder.
            with(holder.itemView as ThumbnailView) {
                bind(
                    SearchPublicationItem(
                        newspaper = item.firstItem().newspaper,
                        subscription = subscription,
                        query = viewModel.lastQuery,
                        width = thumbnailSize.x,
                        height = thumbnailSize.y
                    )
                )
            }
        }

        // Start loading the next page when the end of the list comes near
        if (position > getItemCount() - prefetchDistance / 2 && hasMoreItems) {
            loadNextPage()
        }
    }

    /**
     * View types are matched by number, and any type not listed throws, so every item type the
     * list can hold needs a branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicationViewHolder =
        when (viewType) {
            // Publication thumbnail
            4 -> PublicationViewHolder(
                ThumbnailView(parent.context, null).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                        if (wrapHeight) RecyclerView.LayoutParams.MATCH_PARENT else RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
            )

            // Sorting header
            25 -> PublicationViewHolder(
                ViewUtils.inflater(parent)
                    .inflate(R.layout.sorting_item, parent, false)
            )

            // Loading footer
            16 -> PublicationViewHolder(ViewUtils.inflater(parent)
                .inflate(R.layout.pr_loading_cell, parent, false)
            )

            else -> throw IllegalArgumentException("SearchResultsPublicationsAdapter.createView invalid viewType $viewType")
        }

    /**
     * Loads only when the results value is not already Resource.Loading, is marked cached, and
     * holds a non-empty newspapers list; otherwise it does nothing.
     */
    private fun loadNextPage() {
        val searchViewModel = viewModel.searchRepository.searchViewModel
        val resultsLiveData = searchViewModel.resultsLiveData
        val result = resultsLiveData.value

        if (result !is Resource.Loading) {
            val searchResult = (result as? Resource<*>)?.data as? PublicationsSearchResult
            val toAppend = searchResult?.newspapers?.data
            if ((result as? Resource<*>)?.cached == true) {
                if (toAppend != null && toAppend.isNotEmpty()) {
                    // The value is swapped for Resource.loading(it, true) before the request;
                    // while the live data holds a Resource.Loading, the check above makes later
                    // binds skip loading.
                    var newValue = resultsLiveData.value
                        ?.let { Resource.loading(it, true) }
                    if (newValue != null) {
                        resultsLiveData.value = newValue
                    }
                    // Requests the first service of the current filter with its query (empty when
                    // null), the count of items already held and the current sorting. Results pass
                    // through the filter function, are observed on the main thread, and reach
                    // handlers given the loading value and the held items. The disposable is kept
                    // on the search view model, not added to subscription.
                    searchViewModel.nextPageDisposable =
                        searchViewModel.searchRepository.search(
                            searchViewModel.currentFilter.services[0],
                            searchViewModel.currentFilter.query ?: "",
                            toAppend.size,
                            searchViewModel.sorting
                        ).onTerminateDetach().map(PublicationsFilterFunction(2, PublicationsFilterLambda(toAppend, searchViewModel)))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                PublicationsResultConsumer(
                                    4,
                                    PublicationsResultLambda(
                                        searchViewModel,
                                        newValue,
                                        toAppend
                                    )
                                ), LambdaFilter(
                                    1,
                                    PublicationsErrorLambda(searchViewModel, newValue)
                                )
                            )
                }
            }
        }
    }
}
