/*
 * Decides whether and where the highlight tip is shown on the newspaper page. canShow checks the
 * tips feature flag, the router fragment and the page slider panel before deferring to the base
 * presenter. prepareTips lets the user settings filter the tip key, searches the overlay renderers
 * of the current render view for the largest highlight rectangle, stores it in pageBounds and
 * anchors the tooltip there. The key stays in the list only if the tooltip actually became
 * visible, and updateVisibility shows or hides the tooltip view from that same key.
 */
package app.newspaper.listeners;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.di2.AppContainer;
import model.Issue;
import app.provider.UserSettings;
import app.tooltips.TooltipPresenterBase;
import display.DisplayUtils;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.newspaperview.AnnotationOverlayRenderer;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.tooltips.ToolTipView;

import java.util.ArrayList;

import app.library.MyLibraryItem;

public final class HighlightTooltipController extends TooltipPresenterBase {
    public final NewspaperView newspaperView;

    public HighlightTooltipController(NewspaperView newspaperView, Activity activity, View view) {
        super(activity, view);
        this.newspaperView = newspaperView;
    }

    @Override
    public boolean canShow() {
        if (!AppContainer.getInstance().getAppConfiguration().features.tipsEnabled) {
            return false;
        }
        NewspaperView newspaperView = this.newspaperView;
        RouterFragment routerFragment = newspaperView.getRouterFragment();
        // Content in the router fragment, or an expanded slider panel, blocks the tip.
        if (routerFragment != null && routerFragment.hasContent()) {
            return false;
        }
        if (newspaperView.pageSlider.panel.expanded) {
            return false;
        }
        return super.canShow();
    }

    @Override
    public void updateVisibility(View view, ArrayList list) {
        ((ToolTipView) this.container.findViewById(R.id.tipsHighlight)).setVisibility(list.contains("newspaper_view_highlight_invisibility") ? 0 : 8);
    }

    @Override
    public void prepareTips(ArrayList list) {
        NewspaperView newspaperView = this.newspaperView;
        // Cleared first, so a rectangle left from an earlier page never anchors the tip.
        newspaperView.pageBounds = null;
        UserSettings userSettings = newspaperView.settings;
        userSettings.filterShownTips(list, new String[]{"newspaper_view_highlight_invisibility"});
        if (list.contains("newspaper_view_highlight_invisibility")) {
            Issue issue = newspaperView.currentItem != null ? newspaperView.currentItem.articleIndex : null;
            if (issue != null && issue.isSmartFlowAvailable()) {
                BaseRenderView currentRenderView = newspaperView.getCurrentRenderView();
                if (currentRenderView != null) {
                    currentRenderView.invalidate();
                    for (AnnotationOverlayRenderer renderer : currentRenderView.getDisplayBox().getOverlayRenderers()) {
                        if (renderer != null) {
                            for (RectF rectF : (ArrayList<RectF>) renderer.items) {
                                // Example: a stored 10x10 rectangle (area 100) is replaced by a
                                // 10x20 one (area 200) but kept against a 5x5 one; on equal areas
                                // the stored rectangle stays.
                                RectF rectF2 = newspaperView.pageBounds;
                                // Keep the highlight rectangle with the largest area
                                if (rectF2 != null && !(rectF2.width() * newspaperView.pageBounds.height() < rectF.height() * rectF.width())) {
                                    continue;
                                }
                                newspaperView.pageBounds = rectF;
                            }
                        }
                    }
                }
            }
        }
        MyLibraryItem myLibraryItem = newspaperView.currentItem;
        // Dropping the key here also covers an issue without smart flow or a page with no
        // highlight, and the tooltip setup below is then skipped.
        if (newspaperView.pageBounds == null || myLibraryItem == null || myLibraryItem.articleIndex == null || !myLibraryItem.articleIndex.isSmartFlowAvailable()) {
            list.remove("newspaper_view_highlight_invisibility");
        }
        if (list.contains("newspaper_view_highlight_invisibility")) {
            ToolTipView toolTipView = (ToolTipView) this.container.findViewById(R.id.tipsHighlight);
            toolTipView.getTextView().setMaxWidth(DisplayUtils.dpToPx(300));
            toolTipView.getTextView().setText(newspaperView.getString(R.string.tips_newspaperview_highlight) + '\n' + newspaperView.getString(R.string.tips_newspaperview_long_tap));
            // The allowed area spans the window container from the action bar height minus 5dp
            // down to the bottom, and a visible bottom bar shortens it by 25dp more.
            Rect rect = new Rect(0, ((int) (newspaperView.getResources().getDimensionPixelOffset(com.facebook.login.R.dimen.abc_action_bar_default_height_material) - (DisplayUtils.density * 5.0f))), newspaperView.windowContainer.getWidth(), newspaperView.windowContainer.getHeight());
            if (userSettings.hasBottomBar) {
                rect.bottom = (int) (rect.bottom - (DisplayUtils.density * 25.0f));
            }
            ArrayList arrayList = new ArrayList();
            if (newspaperView.pageBounds != null) {
                // The tooltip points at the stored highlight, with coordinates truncated to
                // integer pixels, and may use any ArrowPosition.
                toolTipView.showAt(arrayList, new Rect((int) newspaperView.pageBounds.left, (int) newspaperView.pageBounds.top, (int) newspaperView.pageBounds.right, (int) newspaperView.pageBounds.bottom), rect, ToolTipView.ArrowPosition.values());
            }
            // 0 is View.VISIBLE; a tooltip that did not become visible also loses its key from the
            // list.
            if (toolTipView.getVisibility() != 0) {
                list.remove("newspaper_view_highlight_invisibility");
            }
        }
    }
}
