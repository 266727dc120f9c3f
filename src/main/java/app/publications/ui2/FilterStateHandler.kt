/*
 * Reacts to filter state emissions. A SimpleFilterItem navigates to the books or publications
 * screen. Every other event refills the fragment's shared filter view with an adapter for its
 * kind, then places the view under the event's anchor when it is a drop-down, and then shows it
 * with an animation. All of these branches reuse the same filterView and its single RecyclerView,
 * and each one replaces that RecyclerView's adapter. The adapter is set and the view is placed
 * before the view becomes visible and animates.
 */
package app.publications.ui2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppContext
import catalog.filter.CategoriesEvent
import catalog.filter.CategoryEvent
import catalog.filter.CategoryFilterItem
import catalog.filter.CoBrandingState
import catalog.filter.CountryFilterItem
import catalog.filter.LanguageFilterItem
import catalog.filter.RegionsEvent
import catalog.filter.SimpleFilterItem
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.publications.fragment.BasePublicationsFragment
import com.evsanor.pressreader.android.publications.view.CategoriesListener
import com.evsanor.pressreader.android.publications.view.CategoryListener
import com.evsanor.pressreader.android.publications.view.CountryListener
import com.evsanor.pressreader.android.publications.view.GenreListener
import com.evsanor.pressreader.android.publications.view.LanguageListener
import com.evsanor.pressreader.android.publications.view.RegionListener
import app.publications.ui.CategoryAdapter
import app.publications.ui.CategoryAdapter2
import app.publications.ui.CountryAdapter
import app.publications.ui.GenreAdapter
import app.publications.ui.LanguageAdapter
import app.publications.ui.RegionAdapter
import display.DisplayUtils
import collection.CollectionUtils
import decoration.DividerDecoration

class FilterStateHandler(
    private val fragment: BasePublicationsFragment
) : (CoBrandingState?) -> Unit {

    /**
     * A null state does nothing. An event type that no branch recognises yields no anchor, but it
     * still makes the filter view visible and animates it.
     */
    override fun invoke(filterItem: CoBrandingState?) {
        filterItem?.let {
            if (it is SimpleFilterItem) {
                val filter = it.filter
                // A query, or any selected item, counts as a changed filter. With no query and an
                // empty selection the value is false, so openPublications receives false and then
                // true.
                val isFilterChanged = filter.query != null || !filter.selectedItems.isEmpty()
                // Book content always goes to the books screen with a fixed false flag, whatever
                // isFilterChanged is.
                if (filter.contentType == CatalogIssue.ContentType.Book) {
                    AppContext.getInstance().navigationController.openBooks(
                        fragment.routerFragment,
                        filter,
                        false,
                    )
                } else {
                    AppContext.getInstance().navigationController.openPublications(
                        fragment.routerFragment,
                        filter, isFilterChanged, !isFilterChanged,
                    )
                }
            } else {
                val anchor = when (it) {
                    is CategoryEvent -> {
                        // If filterView is null, this block is skipped, but the event's anchor is
                        // still returned as the branch value.
                        fragment.filterView?.run {
                            val root = fragment.rootCategoryId
                            val categories = it.categories
                            val filter = it.filter
                            // The categories title is passed with a null decoration, so this list
                            // gets no divider. The country, language, region and genre lists pass
                            // a DividerDecoration in colorDivider.
                            prepare(resources.getString(R.string.categories), null)
                            val recyclerView =
                                findViewById<RecyclerView>(R.id.publications_filter_items_view)
                            // Unlike CategoryAdapter2, this adapter also gets the root category
                            // id, a fixed -1 and two pixel sizes converted from 120dp and 8dp.
                            val adapter = CategoryAdapter(
                                CollectionUtils.toArrayList(categories),
                                root,
                                filter, -1,
                                DisplayUtils.dpToPx(120),
                                DisplayUtils.dpToPx(8)
                            ).apply {
                                // The listener is bound to the filter view (this@run), not to the
                                // adapter, so selections are reported through the filter view.
                                listener = CategoryListener(this@run)
                            }
                            recyclerView.adapter = adapter
                        }
                        // The anchor becomes the value of the when expression and is used below to
                        // place a drop-down.
                        it.anchor
                    }
                    is CategoriesEvent -> {
                        fragment.filterView?.run {
                            val categories = it.categories
                            val filter = it.filter
                            prepare(resources.getString(R.string.categories), null)
                            val recyclerView =
                                findViewById<RecyclerView>(R.id.publications_filter_items_view)
                            val adapter = CategoryAdapter2(filter, CollectionUtils.toArrayList(categories)).apply {
                                listener = CategoriesListener(this@run)
                            }
                            recyclerView.adapter = adapter
                        }
                        it.anchor
                    }
                    is CountryFilterItem -> {
                        fragment.filterView?.run {
                            val countries = it.countries
                            val filter = it.filter
                            prepare(
                                resources.getString(R.string.countries_regions),
                                DividerDecoration(
                                    context,
                                    resources.getColor(R.color.colorDivider)
                                )
                            )
                            val recyclerView =
                                findViewById<RecyclerView>(R.id.publications_filter_items_view)
                            val adapter = CountryAdapter(filter, CollectionUtils.toArrayList(countries)).apply {
                                listener = CountryListener(this@run)
                            }
                            recyclerView.adapter = adapter
                        }
                        it.anchor
                    }
                    is LanguageFilterItem -> {
                        fragment.filterView?.run {
                            val languages = it.languages
                            val filter = it.filter
                            prepare(
                                resources.getString(R.string.languages),
                                DividerDecoration(
                                    context,
                                    resources.getColor(R.color.colorDivider)
                                )
                            )
                            val recyclerView =
                                findViewById<RecyclerView>(R.id.publications_filter_items_view)
                            val adapter = LanguageAdapter(filter, CollectionUtils.toArrayList(languages)).apply {
                                listener = LanguageListener(this@run)
                            }
                            recyclerView.adapter = adapter
                        }
                        it.anchor
                    }
                    is RegionsEvent -> {
                        fragment.filterView?.run {
                            // The regions title comes from the event data rather than from a
                            // string resource, and RegionAdapter receives no filter.
                            val regionsInfo = it.regionsInfo
                            prepare(
                                regionsInfo.title,
                                DividerDecoration(
                                    context,
                                    resources.getColor(R.color.colorDivider)
                                )
                            )
                            val recyclerView =
                                findViewById<RecyclerView>(R.id.publications_filter_items_view)
                            val adapter = RegionAdapter(CollectionUtils.toArrayList(regionsInfo.regions)).apply {
                                listener = RegionListener(this@run)
                            }
                            recyclerView.adapter = adapter
                        }
                        it.anchor
                    }
                    is CategoryFilterItem -> {
                        fragment.filterView?.run {
                            val categories = it.categories
                            val filter = it.filter
                            prepare(
                                resources.getString(R.string.genres),
                                DividerDecoration(
                                    context,
                                    resources.getColor(R.color.colorDivider)
                                )
                            )
                            val recyclerView =
                                findViewById<RecyclerView>(R.id.publications_filter_items_view)
                            // The genre categories are passed as they are, without the toArrayList
                            // conversion that the other branches apply.
                            val adapter = GenreAdapter(filter, categories).apply {
                                listener = GenreListener(this@run)
                            }
                            recyclerView.adapter = adapter
                        }
                        it.anchor
                    }
                    else -> null
                }
                // isDropDown decides both the placement and the animation style. A null filter
                // view counts as not a drop-down, so the filterView!! uses below run only after a
                // non-null check.
                val contentVisibility = fragment.filterView?.isDropDown ?: false
                anchor?.run {
                    if (contentVisibility) {
                        // Place the filter container just below the anchor view
                        val x = x.toInt()
                        val location = IntArray(2)
                        this@run.getLocationInWindow(location)
                        // Example: an anchor at window y 300 with height 40, 8dp as 24px and a
                        // 72px status bar gives 300 + 40 + 24 - 72 = 292.
                        val y = location[1] + height + DisplayUtils.dpToPx(8) -
                            DisplayUtils.getStatusBarHeight(fragment.filterView!!.context)
                        // Each margin is set only if the container's layout params are
                        // MarginLayoutParams; otherwise it is skipped without error.
                        fragment.filterView!!.container?.layoutParams?.let { layoutParams ->
                            (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin = x
                        }
                        fragment.filterView!!.container?.layoutParams?.let { layoutParams ->
                            (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = y
                        }
                    }
                }
                // The view is made visible before the animations start, so their first frames can
                // be seen.
                fragment.filterView?.visibility = View.VISIBLE
                if (contentVisibility) {
                    // Drop-down mode fades in over 150ms while sliding down from 50dp above its
                    // place over 250ms. play().with() starts both together.
                    val fadeIn = ObjectAnimator.ofFloat(fragment.filterView, "alpha", 0f, 1.0f)
                    fadeIn.setDuration(150).interpolator = LinearInterpolator()
                    val slideUp = ObjectAnimator.ofFloat(
                        fragment.filterView, "translationY",
                        -DisplayUtils.dpToPx(50).toFloat(), 0f
                    )
                    slideUp.setDuration(250).interpolator = DecelerateInterpolator()
                    AnimatorSet().apply {
                        play(slideUp).with(fadeIn)
                        start()
                    }
                } else {
                    // Otherwise the view slides up from a start offset equal to the fragment
                    // root's height, so it enters from the bottom edge. With no fragment view the
                    // start offset is 0 and the view does not move.
                    val slideIn = ObjectAnimator.ofFloat(
                        fragment.filterView,
                        "translationY",
                        fragment.view?.height?.toFloat() ?: 0f, 0f
                    )
                    slideIn.setDuration(250).interpolator = AccelerateDecelerateInterpolator()
                    slideIn.start()
                }
            }
        }
    }
}
