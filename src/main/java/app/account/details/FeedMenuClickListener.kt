/*
 * Handles a click by tag. Tag 0 sends the Settings action to an account details fragment. Any
 * other tag treats the fragment as a text feed. It first moves the feed's page view state to the
 * page shown at the top of the list. It then opens a themed dropdown; page selection goes to
 * PageSelectListener and dismissal goes to DropdownDismissListener, and both share that state.
 */
package app.account.details

import android.view.View
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsAction
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.pressreader.android.flow.TextViewFeedFragment
import com.evsanor.pressreader.android.flow.TextViewFeedFragment.PageSelectListener
import com.evsanor.pressreader.android.fragment.BaseFragment
import display.DisplayUtils
import dropdown.DropdownPopup
import feeditems.FeedPageItem
import feedmappers.PageItemMapper
import feedmenu.DropdownDismissListener
import androidx.appcompat.view.ContextThemeWrapper

public class FeedMenuClickListener(public val fragment: BaseFragment, public val tag: Int) :
    View.OnClickListener {
    public override fun onClick(view: View) {
        val fragment = fragment
        when (tag) {
            0 -> {
                val accountDetailsFragment = fragment as AccountDetailsFragment

                accountDetailsFragment.handleAction(AccountDetailsAction.Settings)
            }

            else -> {
                val feedFragment = fragment as TextViewFeedFragment
                val viewState = feedFragment.getFeedState().pageView
                val c = ContextThemeWrapper(view.context, R.style.Theme_Pressreader)
                // When no item is fully visible the layout manager returns -1, so the first partly
                // visible position is used instead.
                val firstCompleteVisibleItem = feedFragment.getLayoutManager()
                    .let { it.findFirstCompletelyVisibleItemPosition().takeIf { p -> p >= 0 } ?: it.findFirstVisibleItemPosition() }
                // Guards against -1 from both lookups and against a position past the adapter's
                // data.
                if (firstCompleteVisibleItem >= 0 && firstCompleteVisibleItem < feedFragment.adapter.data.size) {
                    // last page item among the items up to the first completely visible one
                    val page =
                        (feedFragment.adapter.data.asSequence().take(firstCompleteVisibleItem + 1)
                            .map(PageItemMapper)
                            .lastOrNull { it is FeedPageItem } as FeedPageItem?)?.page
                    // Example: items [page A, article, page B, article] at position 3 give page B.
                    // If no page item comes at or before the position, the state stays unchanged.
                    if (null != page) {
                        viewState.setCurrentPage(page, true)
                    }
                }
                val dropdown = DropdownPopup(c, PageSelectListener(viewState, feedFragment))
                if (DisplayUtils.supportsAnimations()) {
                    dropdown.setAnimationStyle(R.style.DropdownPopupAnimation)
                }
                dropdown.showAsDropDown(view)
                dropdown.setDismissListener(DropdownDismissListener(viewState))
            }
        }
    }
}
