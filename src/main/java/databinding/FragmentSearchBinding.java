/*
 * Holds the search screen's views, set once by the constructor; no inflate or bind appears here,
 * so callers pass views they have already found. The constructor's seven arguments fill nine
 * fields, because two of the arguments each feed two fields.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.view.FrameLayoutInterceptingTouches;
import com.evsanor.pressreader.android.view.SearchView;

import app.viewbinding.BindingViewHolder;

/** The search screen's views (layout fragment_search); tabLayout is the results' tab bar (searchResultsTabLayout). */
public final class FragmentSearchBinding implements BindingViewHolder {
    public final CoordinatorLayout rootView;
    public final FrameLayout searchContainer;
    public final FrameLayoutInterceptingTouches searchResultsContainer;
    public final TabLayout searchResultsTabLayout;
    public final TabLayout tabLayout;
    public final SearchView searchView;
    /** The search box (searchView), as the suggestions listener names it. */
    public final SearchView searchInput;
    public final SearchSuggestionsView suggestionsView;
    public final ViewPager2 viewPager;

    public FragmentSearchBinding(CoordinatorLayout rootView, FrameLayout searchContainer, FrameLayoutInterceptingTouches searchResultsContainer,
                                 TabLayout tabLayout, SearchView searchView, SearchSuggestionsView suggestionsView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.searchContainer = searchContainer;
        this.searchResultsContainer = searchResultsContainer;
        // Both tab fields take the same argument, so either name reaches one TabLayout; giving
        // them different views would need another constructor parameter.
        this.searchResultsTabLayout = tabLayout;
        this.tabLayout = tabLayout;
        this.searchView = searchView;
        // searchInput is the same object as searchView, so a listener set through one name is seen
        // through the other.
        this.searchInput = searchView;
        this.suggestionsView = suggestionsView;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
