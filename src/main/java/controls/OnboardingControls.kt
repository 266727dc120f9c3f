package controls

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import adapters.PublicationsAdapter
import browse.Screen
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.oem.onboarding.fragment.OemOnboardingFragment
import com.evsanor.pressreader.android.onboarding.PublicationCell
import com.evsanor.pressreader.android.view.SearchView
import decorations.SpacingItemDecoration
import publications.browse.PublicationsViewModel

// The onboarding screen's listeners (OemOnboardingFragment): each works on the screen's view model.

/** The screen's browse view model (the one its view model store holds). */
internal fun OemOnboardingFragment.browseViewModel(): PublicationsViewModel =
    ViewModelProvider(viewModelStore, viewModelProvider).get(PublicationsViewModel::class.java)

/** The continue button's colour as it is animated. */
class ButtonTintListener(private val button: Button) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) =
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(animation.animatedValue as Int))
}

/** Its text colour as it is animated. */
class ButtonTextColorListener(private val button: Button) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) = button.setTextColor(animation.animatedValue as Int)
}

/** Continue (or Skip, Done): the flow is over, the screen goes where it was opened for. */
class ContinueClickListener(private val fragment: OemOnboardingFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.finish()
}

/** The toolbar takes its colour as the grid scrolls under it. */
class ToolbarScrollListener(private val fragment: OemOnboardingFragment, private val toolbar: Toolbar) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val offset = recyclerView.computeVerticalScrollOffset().toFloat()
        fragment.setToolbarAlpha(Math.min(1f, offset / Math.max(1, toolbar.height)))
    }
}

/** Scrolling the search results puts the keyboard away. */
class GridSearchScrollListener(private val fragment: OemOnboardingFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.view?.findViewById<SearchView>(com.hola.ipad.stdviewer.R.id.oem_onboarding_search_view)?.hideKeyboard()
        }
    }
}

/** The typed query searches the publications; closing the field leaves the search. */
class SearchListener(private val fragment: OemOnboardingFragment) : SearchView.SearchListener {
    override fun onQueryChanged(query: String) = fragment.browseViewModel().search(query)
    override fun onClosed() = fragment.browseViewModel().onBackPressed()
}

/** The search button: the search page. */
class SearchButtonClickListener(private val fragment: OemOnboardingFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.browseViewModel().screen.value = Screen.PublicationsSearch
    }
}

/** The search field's magnifier and close icons: back to the list. */
class SearchMagIconListener(private val fragment: OemOnboardingFragment) : () -> Unit {
    override fun invoke() = fragment.browseViewModel().onBackPressed()
}

class SearchCloseListener(private val fragment: OemOnboardingFragment) : () -> Unit {
    override fun invoke() = fragment.browseViewModel().onBackPressed()
}

/** The bound cell at a position of the grid, null when none is. */
class PositionToViewHolder(private val grid: RecyclerView) : (Int) -> RecyclerView.ViewHolder? {
    override fun invoke(position: Int): RecyclerView.ViewHolder? = grid.findViewHolderForAdapterPosition(position)
}

/** Spacing under each cell of the onboarding grid. */
class PublicationsGridSpacing(spacing: Int) : SpacingItemDecoration(spacing)

/**
 * The grids' cells: a cell shows whether its publication is followed; a tap follows or unfollows
 * it (the view model's toggleNewspaper: an auto-delivery order or its removal).
 */
class PublicationsAdapterListener(private val fragment: OemOnboardingFragment, private val searching: Boolean) :
    PublicationsAdapter.CellBinder, PublicationsAdapter.Listener {

    override fun bind(cell: PublicationCell, newspaper: CatalogIssue) {
        cell.isSelected = fragment.browseViewModel().selectedNewspapers.contains(newspaper)
        setOnPublicationCellClickListener(cell, newspaper)
    }

    override fun setOnPublicationCellClickListener(cell: PublicationCell, newspaper: CatalogIssue) {
        cell.isSelected = fragment.browseViewModel().selectedNewspapers.contains(newspaper)
        cell.setOnClickListener { onPublicationClick(newspaper) }
    }

    override fun onPublicationClick(newspaper: CatalogIssue) = fragment.browseViewModel().toggleNewspaper(newspaper, searching)
}


fun browseViewModelOf(fragment: OemOnboardingFragment): PublicationsViewModel = fragment.browseViewModel()
