/*
 * Turns an article flow layout into typed fields: inflate builds the view from its resource and
 * hands it to bind, which finds the child list, fails when the list is missing, and pairs the root
 * with that list. Building the PullableRecyclerView is what ties the refresh gesture to the list's
 * scroll position, so a binding made through the constructor from a hand-built pair gets the same
 * wiring.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binds layout/article_flow_home_feed_fragment: the article flow screen inside a pull-to-refresh
 * layout. The pull only starts while the article list is at its top.
 */
public final class ArticleFlowHomeFeedFragmentBinding implements BindingViewHolder
{
    public final SwipeRefreshLayout rootView;
    public final PullableRecyclerView articleFlowPullableRecyclerView;

    /** The refresh layout and the article list it pulls. */
    public static final class PullableRecyclerView
    {
        public final SwipeRefreshLayout refreshLayout;
        public final RecyclerView list;

        public PullableRecyclerView(final SwipeRefreshLayout refreshLayout, final RecyclerView list) {
            this.refreshLayout = refreshLayout;
            this.list = list;
            // canScrollVertically(-1) asks whether the list can still move toward its first row;
            // while that is true the refresh layout treats its child as scrollable and leaves the
            // drag to the list.
            refreshLayout.setOnChildScrollUpCallback((parent, child) -> list.canScrollVertically(-1));
        }
    }

    public ArticleFlowHomeFeedFragmentBinding(final SwipeRefreshLayout rootView, final PullableRecyclerView articleFlowPullableRecyclerView) {
        this.rootView = rootView;
        this.articleFlowPullableRecyclerView = articleFlowPullableRecyclerView;
    }

    public static ArticleFlowHomeFeedFragmentBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(R.layout.article_flow_home_feed_fragment, parent, false);
        // The view is inflated unattached and added here instead; parent must then be non-null, or
        // addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ArticleFlowHomeFeedFragmentBinding bind(final View view) {
        final View list = ViewFinder.findRequiredView(R.id.list, view);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.list)));
        }
        // The root itself must be a SwipeRefreshLayout; any other root throws ClassCastException,
        // after the list check has passed.
        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view;
        return new ArticleFlowHomeFeedFragmentBinding(refreshLayout, new PullableRecyclerView(refreshLayout, (RecyclerView) list));
    }

    @Override
    public final SwipeRefreshLayout getRoot() {
        return this.rootView;
    }
}
