/*
 * Inflates the reader toolbar layout into this RelativeLayout, looks up its child views and turns
 * most button clicks into a ToolbarEvent posted on the shared EventBus, so handlers elsewhere act
 * on the click rather than on the view. Many children are absent from some layout variants, so
 * most lookups are null-checked before use. Tablet layouts get home and page-slider buttons, while
 * other layouts get a back button that calls the activity's onBackPressed. setItem must run before
 * updateTitle, because updateTitle reads the item's article index and current page. setItem stores
 * the item, picks a masthead image for the theme, formats the issue date and then refreshes the
 * position line.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.pageslider.PageSliderCompact;
import com.evsanor.pressreader.android.search.SearchView;

import bus.EventBus;
import events.ToolbarEvent;
import events.ToolbarEvent.ToolbarItemType;
import app.library.MyLibraryItem;
import logging.Logger;
import model.DocumentPage;
import app.navigation.NavigationController;
import display.DisplayUtils;
import util.ThemeUtils;

import java.io.File;
import java.util.Locale;

public class PageViewToolbar extends RelativeLayout {
    public final ImageView pageModeView;
    public final ImageView switchToSfView;
    public final View switchToSfBlankSpace;
    public final ImageView mastHeadView;
    public final TextView titleView;
    public final TextView positionView;
    public final View bottomView;
    public final ImageView shareView;
    public final ImageView bookmarkView;
    public final ImageView listenView;
    public final View topBar;
    public final PageSliderCompact pageSlider;
    public final SearchView searchView;

    /**
     * Issue shown by the toolbar; it is set by setItem and must be set before updateTitle runs,
     * since updateTitle dereferences it.
     */
    public MyLibraryItem item;
    /**
     * Issue date formatted by setItem; updateTitle puts it in front of the page text, or shows it
     * alone when the item has no page list.
     */
    public String date;
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public PageViewToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this view as the root attaches the inflated children directly to the toolbar, so
        // the findViewById calls below search inside it.
        inflater.inflate(R.layout.page_view_toolbar, this);

        topBar = findViewById(R.id.pageViewToolbarTop);
        searchView = findViewById(R.id.searchView);
        // The search view is optional; when present, it starts collapsed to its icon.
        if (searchView != null) {
            searchView.setIconifiedByDefault(true);
        }
        titleView = findViewById(R.id.title);
        mastHeadView = findViewById(R.id.title_masthead);
        positionView = findViewById(R.id.title_current_position);
        pageSlider = findViewById(R.id.pageSliderCompact);
        pageModeView = findViewById(R.id.icPageMode);

        // The click only posts an event; the icon itself is changed separately through
        // setDoublePage.
        pageModeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageViewToolbar.postTask(ToolbarItemType.ToggleDoubleSideTouch, v);
            }
        });

        final ImageView more = findViewById(R.id.icMore);
        if (more != null)
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageViewToolbar.postTask(ToolbarItemType.MoreMenuTouch, view);
                }
            });

        // Tablet layouts carry home and page-slider buttons; other layouts carry a back button
        // that acts like the system Back key.
        if (DisplayUtils.isTablet()) {
            ImageView v1 = findViewById(R.id.icHome);
            if (v1 != null) {
                v1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PageViewToolbar.postTask(ToolbarItemType.SideMenuTouch, view);
                    }
                });
            }

            if (findViewById(R.id.icPageSlider) != null) {
                findViewById(R.id.icPageSlider).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PageViewToolbar.postTask(ToolbarItemType.PageSliderTouch, view);
                    }
                });
            }
        } else {
            ImageView backButton = findViewById(R.id.back);
            if (backButton != null) {
                backButton.setOnClickListener(new ToolbarClickListener());
            }
        }

        bottomView = findViewById(R.id.bottom);
        View navigationButton = findViewById(R.id.tools_toc);
        if (navigationButton != null) {
            navigationButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageViewToolbar.postTask(ToolbarItemType.NavigationTouch, view);
                }
            });
        }

        listenView = findViewById(R.id.iv_tools_listen);
        if (listenView != null) {
            listenView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageViewToolbar.postTask(ToolbarItemType.Listen, view);
                }
            });
        }

        switchToSfView = findViewById(R.id.tools_switch_to_sf);
        if (switchToSfView != null) {
            switchToSfView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageViewToolbar.postTask(ToolbarItemType.SwitchToScrollingFit, view);
                }
            });
        }

        switchToSfBlankSpace = findViewById(R.id.tools_switch_to_sf_blank_space);

        ImageView moreTools = findViewById(R.id.tools_more);
        if (moreTools != null) {
            moreTools.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageViewToolbar.postTask(ToolbarItemType.MoreToolsMenuTouch, view);
                }
            });
        }

        shareView = findViewById(R.id.tools_share);
        if (shareView != null) {
            shareView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageViewToolbar.postTask(ToolbarItemType.ShareTouch, view);
                }
            });
        }

        bookmarkView = findViewById(R.id.tools_bookmark);
        if (bookmarkView != null) {
            bookmarkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageViewToolbar.postTask(ToolbarItemType.BookmarkTouch, view);
                }
            });
        }

        // Starts with the i_doublepage icon, which is the one used while double-page mode is off.
        setDoublePage(false);

    }

    /**
     * Wraps the item type and the clicked view in a ToolbarEvent and posts it on the app-wide
     * EventBus instance. The back listeners are the only click handlers here that do not go
     * through this method.
     */
    public static void postTask(ToolbarItemType type, View view) {
        ToolbarEvent toolbarItemClickedEvent = new ToolbarEvent(type, view);
        EventBus.instance.post(toolbarItemClickedEvent);
    }

    /** A toolbar item chosen from elsewhere (a menu) goes out like a click of the item. */
    public static void onToolbarItemSelected(ToolbarItemType type, View view) {
        postTask(type, view);
    }

    /**
     * Back listener for non-tablet layouts: it finds the activity behind the clicked view's
     * context and calls its onBackPressed, and does nothing when no activity is found.
     */
    private class ToolbarClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            Activity activity = NavigationController.ActivityUtil.getActivity(v.getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Turns the tablet home button into a back arrow by replacing its image, its click listener
     * and its content description, so it no longer posts SideMenuTouch. Does nothing when the
     * layout has no home button.
     */
    public final void setBackButton() {
        ImageView backButton = findViewById(R.id.icHome);
        if (backButton != null) {
            backButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp));
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = NavigationController.ActivityUtil.getActivity(getContext());
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            });
            backButton.setContentDescription(getContext().getString(R.string.back_desc));
        }
    }

    public final void updateTitle(boolean allowDoublePage) {
        if (positionView != null) {
            positionView.setVisibility(View.VISIBLE);

            // Building the position text needs a non-empty page list; otherwise only the date is
            // shown.
            if (item.articleIndex != null && item.articleIndex.getPages(false) != null && item.articleIndex.getPages(false).size() > 0) {

                // currentPage is 1-based, so page 1 maps to list index 0; a value outside 1..size
                // throws here.
                DocumentPage page = (DocumentPage) item.articleIndex.getPages(false).get(item.currentPage - 1);
                String pageStr;

                // A lone number is shown when spreads are off, and for the first and last page,
                // which stand alone. Otherwise both halves are listed, e.g. page 4 shows 4 and 5.
                if (!allowDoublePage || page.isLast() || page.isFirst()) {
                    pageStr = String.format(getContext().getString(R.string.title_page), page.number, item.getStatus());
                } else {
                    // Right-to-left issues list the higher page first
                    if (item.isHidden()) {
                        pageStr = String.format(getContext().getString(R.string.title_page_spread), page.number + 1, page.number, item.getStatus());
                    } else {
                        pageStr = String.format(getContext().getString(R.string.title_page_spread), page.number, page.number + 1, item.getStatus());
                    }
                }

                // When a date is present, the line reads as the date, a middle dot, then the page
                // text.
                if (!TextUtils.isEmpty(date)) {
                    positionView.setText(String.format("%1$s \u00b7 %2$s", date, pageStr));
                } else {
                    positionView.setText(pageStr);
                }

                // The slider is refreshed only when page text was built, not in the date-only
                // case.
                if (pageSlider != null) {
                    pageSlider.refreshPosition();
                }
            } else {
                positionView.setText(date);
            }
        }
    }

    public SearchView getSearchView() {
        return searchView;
    }

    /**
     * GONE rather than INVISIBLE, so hidden bottom parts give up their space in the layout.
     */
    public void setBottomVisibility(boolean iconsVisible, boolean pageSliderVisible) {
        if (bottomView != null) {
            bottomView.setVisibility(iconsVisible ? View.VISIBLE : View.GONE);
        }
        if (pageSlider != null) {
            pageSlider.setVisibility(pageSliderVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the icons and the slider together.
     */
    public void setBottomVisibility(boolean visible) {
        setBottomVisibility(visible, visible);
    }

    /**
     * enabled picks the single-page icon and disabled picks the double-page icon, so the icon
     * shows the mode a tap would switch to.
     */
    public void setDoublePage(boolean enabled) {
        if (pageModeView != null) {
            pageModeView.setImageResource(enabled ? R.drawable.i_singlepage : R.drawable.i_doublepage);
        }
    }

    public void setDoublePageVisibility(boolean visible) {
        if (pageModeView != null) {
            pageModeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setItem(final MyLibraryItem item) {

        this.item = item;

        // On tablets, right-aligns the home button when the item is hidden, and otherwise the top
        // bar's right group.
        if (DisplayUtils.isTablet()) {
            View homeLabel = findViewById(item.isHidden() ? R.id.icHome : R.id.pageViewToolbarTopRight);
            if (homeLabel != null) {
                ((RelativeLayout.LayoutParams) homeLabel.getLayoutParams()).addRule(ALIGN_PARENT_RIGHT);
            }
        }

        // isLG is true for the dark theme, which uses the white masthead; the light theme uses the
        // color masthead. If the matching directory does not exist, the text title stays as it is.
        boolean isLG = ThemeUtils.isDarkTheme(getContext());

        if (this.item.getWhiteMastheadDir().exists() && isLG) {
            setMastHead(this.item.getWhiteMastheadDir());
        } else if (this.item.getColorMastheadDir().exists() && !isLG) {
            setMastHead(this.item.getColorMastheadDir());
        }


        // The date uses the R.string.date_format_1 pattern in the device locale.
        // updateTitle(false) then shows it with a single page number, never a spread.
        date = this.item.getIssueInfo().formatDate(getResources().getString(R.string.date_format_1), Locale.getDefault());
        updateTitle(false);
    }

    /**
     * Decodes the file into a bitmap and shows it in place of the text title. A null decode result
     * is turned into an exception, so a decoding failure and any other error take the same path:
     * log the error, hide the image and show the title. Does nothing when there is no masthead
     * view.
     */
    public void setMastHead(File pathToMH) {
        View v = titleView;
        ImageView v2 = mastHeadView;
        if (v2 != null) {
            try {
                final Bitmap bitmap = BitmapFactory.decodeFile(pathToMH.getAbsolutePath());
                if (bitmap == null) {
                    throw new IllegalStateException("Masthead could not be decoded: " + pathToMH.getAbsolutePath());
                }
                v2.setImageBitmap(bitmap);
                v2.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
            } catch (Throwable th) {
                Logger.error(th);
                v2.setVisibility(View.GONE);
                v.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * INVISIBLE keeps the top bar's space, unlike the bottom views, which use GONE.
     */
    public void setTopVisibility(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.INVISIBLE;
        topBar.setVisibility(visibility);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** The listen (radio) button. */
    public ImageView getRadioButton() {
        return listenView;
    }

    /** The button switching to the text view, and the space beside it. */
    public View getTextViewButton() {
        return switchToSfView;
    }

    public View getTextViewDivider() {
        return switchToSfBlankSpace;
    }

    public ImageView getShareButton() {
        return shareView;
    }

    public ImageView getBookmarkButton() {
        return bookmarkView;
    }

    /** Hides the table-of-contents button (documents have no sections). */
    public void hideNavigationButton() {
        View navigationButton = findViewById(R.id.tools_toc);
        if (navigationButton != null) {
            navigationButton.setVisibility(View.GONE);
        }
    }

    /** Turns page navigation (contents, page slider) on or off while the page view is busy. */
    public void setPageNavigationEnabled(boolean enabled) {
        View navigationButton = findViewById(R.id.tools_toc);
        if (navigationButton != null) {
            navigationButton.setEnabled(enabled);
        }
        View sliderButton = findViewById(R.id.icPageSlider);
        if (sliderButton != null) {
            sliderButton.setEnabled(enabled);
        }
        if (pageSlider != null) {
            pageSlider.setEnabled(enabled);
        }
    }
}
