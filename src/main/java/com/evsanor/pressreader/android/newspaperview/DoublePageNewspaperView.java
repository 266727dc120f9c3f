/*
 * Shows an issue as two-page spreads in a scrolling, zoomable view. setCurrentPage snaps any page
 * to the first page of its spread, binds the current box, sets zoom to the box's fit scale and
 * centres it, then fills the neighbour boxes and calls refreshPage. handleFling rotates the three
 * box references once a swipe goes far enough, refills the box on the far side and rebases
 * offsetX. onDraw paints the current spread and both neighbours, and touches and taps go to
 * whichever page lies under the x coordinate. The fit-width choice is stored in preferences for
 * each newspaper.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import analytics.ReadingMap;
import app.di2.AppContainer;
import app.navigation.NavigationController;
import com.evsanor.pressreader.android.NewspaperView;
import display.DisplayUtils;
import model.DocumentPage;
import model.Issue;

/**
 * Renders spreads: the cover alone, then pages 2-3, 4-5, ... side by side, and an even last page
 * alone. Like the single-page view it keeps the current spread and its prepared neighbours in
 * three boxes, and a swipe past half of a neighbour promotes it. Right-to-left issues place the
 * first page of a spread on the right.
 */
public class DoublePageNewspaperView extends BaseRenderView {

    /**
     * The spread on screen; handleFling swaps this reference with the sibling boxes, so each
     * DoublePageBox object moves between these three fields rather than being rebuilt.
     */
    public DoublePageBox currentBox;
    public DoublePageBox nextSiblingBox;
    public DoublePageBox prevSiblingBox;

    public DoublePageNewspaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gesture detectors and the touch listener are installed here, once the base view is
        // constructed.
        initGestures();
    }

    /** The number of the first page of the spread holding page number: 1, or the even page at or below it. */
    public static int spreadStart(int number) {
        // Worked values: 0 or 1 gives 1 (the cover), 2 and 3 give 2, 5 gives 4.
        return number <= 1 ? 1 : number - number % 2;
    }

    @Override
    public final void createBoxes() {
        // Each box creates its own left and right renderers, so every call replaces all six
        // renderers.
        currentBox = new DoublePageBox();
        nextSiblingBox = new DoublePageBox();
        prevSiblingBox = new DoublePageBox();
    }

    private DocumentPage pageOf(Issue issue, int number) {
        // Valid numbers run from 1 to the page count, and anything else gives null.
        // setSpread(null) leaves both sides empty, so the box has length 0 and is neither drawn
        // nor flung to.
        if (issue == null || number < 1 || number > issue.getPages(false).size()) {
            return null;
        }
        return issue.getPage(number);
    }

    @Override
    public final void updateNextBox(boolean force) {
        // Guards against next and current being the same object, so that the setSpread below never
        // rebinds the visible spread.
        if (nextSiblingBox == currentBox) {
            nextSiblingBox = new DoublePageBox();
        }
        DocumentPage first = currentBox.firstPage();
        if (currentPage == null || first == null) {
            nextSiblingBox = new DoublePageBox();
            return;
        }
        // The next spread starts at 2 after the cover, otherwise two pages on: a spread starting
        // at 4 is followed by 6. Past the last page pageOf gives null and the box ends up empty.
        int start = first.number <= 1 ? 2 : first.number + 2;
        nextSiblingBox.setSpread(pageOf(first.document, start), force);
    }

    @Override
    public final void updatePrevBox(boolean force) {
        if (prevSiblingBox == currentBox) {
            prevSiblingBox = new DoublePageBox();
        }
        DocumentPage first = currentBox.firstPage();
        // Nothing precedes the cover, so the previous box is replaced with an empty one.
        if (currentPage == null || first == null || first.number <= 1) {
            prevSiblingBox = new DoublePageBox();
            return;
        }
        // Starting at 2 gives spreadStart(0) = 1, the cover; starting at 6 gives spreadStart(4) =
        // 4.
        prevSiblingBox.setSpread(pageOf(first.document, spreadStart(first.number - 2)), force);
    }

    @Override
    public final boolean isSinglePageMode() {
        return false;
    }

    @Override
    public final void onRecycle() {
        // Only the current box's renderers are reset here.
        if (currentBox != null) {
            currentBox.left.reset();
            currentBox.right.reset();
        }
        super.onRecycle();
    }

    @Override
    public final void saveFitWidth(boolean b) {
        // The key adds the newspaper's cid, so each newspaper keeps its own double-page setting.
        // currentPage must be non-null here, because it is dereferenced without a check.
        AppContainer.getInstance().getLanguageConfig().preferences.edit()
                .putBoolean("Newspaperview_fitwidth_double_" + currentPage.document.getNewspaper().getCid(), b).apply();
    }

    /** Defaults to true when nothing is stored; false without a page. */
    public final boolean isFitWidth() {
        if (currentPage != null)
            return AppContainer.getInstance().getLanguageConfig().preferences
                    .getBoolean("Newspaperview_fitwidth_double_" + currentPage.document.getNewspaper().getCid(), true);
        return false;
    }

    @Override
    public final boolean handleFling() {
        // No page change happens while a pinch is in progress.
        if (isScaling) {
            return false;
        }
        int divider = BaseRenderView.pageSpacing;
        // Swipe to the right: the previous spread once half of it is visible.
        if (offsetX > 0 && scrollDeltaX > 0 && prevSiblingBox.getLength() > 0) {
            // Half the previous spread's width at its own fit scale.
            int halfWidth = prevSiblingBox.pageAt(prevSiblingBox.getFraction(fitWidth)) / 2;
            // Example: with a current margin of 100 and a previous spread 800 wide, the swap
            // happens once offsetX reaches 500.
            if (offsetX >= currentBox.getCount() + halfWidth) {
                currentPage = prevSiblingBox.firstPage();
                // The rotation must come before updatePrevBox, because that method reads
                // currentBox.firstPage(). The old next box is cleared and dropped.
                nextSiblingBox.clear();
                nextSiblingBox = currentBox;
                currentBox = prevSiblingBox;
                updatePrevBox(false);
                // Moves the origin to the newly current spread by subtracting its fit-scale width
                // and the page spacing.
                offsetX = offsetX - currentBox.pageAt(currentBox.getFraction(fitWidth)) - divider;
                offsetY = 0;
                refreshPage();
                return true;
            }
        }
        // Swipe to the left: the next spread.
        if (offsetX < 0 && scrollDeltaX < 0 && nextSiblingBox.getLength() > 0) {
            int count;
            int nextCount;
            // When zoomed, the threshold uses the full current width and twice the next box's
            // margin at its fit scale. Otherwise it uses half the width and the next box's margin
            // at the current zoom. Example, unzoomed: width 1000 and next margin 50 switch spreads
            // once offsetX drops below -450.
            if (isZoomed()) {
                count = currentBox.getLength();
                nextCount = nextSiblingBox.indexAt(nextSiblingBox.getFraction(fitWidth)) * 2;
            } else {
                count = currentBox.getLength() / 2;
                nextCount = nextSiblingBox.getCount();
            }
            if (Math.abs(offsetX) > count - nextCount) {
                currentPage = nextSiblingBox.firstPage();
                prevSiblingBox.clear();
                prevSiblingBox = currentBox;
                currentBox = nextSiblingBox;
                updateNextBox(false);
                // Rebased from the old current box's width. Example: width 1000, offsetX -460 and
                // spacing 20 give 560.
                offsetX = prevSiblingBox.getLength() + offsetX + divider;
                offsetY = 0;
                refreshPage();
                return true;
            }
        }
        return false;
    }

    /** Re-reads fit width, resets the zoom to the spread's fit scale and reports the page. */
    public final void refreshPage() {
        // fitWidth has to be read before zoom, because getFraction chooses between the two fit
        // scales from it.
        fitWidth = isFitWidth();
        zoom = currentBox.getFraction(fitWidth);
        currentBox.buildHotspots();
        // Each call adds two new refresh timers to disposables.
        currentBox.draw();
        currentBox.invalidate();
        postInvalidate();
        if (getListener() != null) {
            ((NewspaperView.RenderViewListener) getListener()).onPageChanged(currentPage);
        }
    }

    /**
     * A spread: left and right renderers (first page left, or right for right-to-left issues).
     * offset is the fit-width scale and scale the fit-height scale, capped by offset. As in the
     * single-page box getLength is the width, getCurrentIndex the height and getCount the margin.
     */
    public final class DoublePageBox implements PageContent {
        public float offset;
        public float scale;
        public final AnnotationOverlayRenderer left;
        public final AnnotationOverlayRenderer right;

        public DoublePageBox() {
            left = createRenderer();
            right = createRenderer();
        }

        /** The lower-numbered page of the spread. */
        public DocumentPage firstPage() {
            // The page number decides, not the side, because right-to-left issues put the first
            // page on the right.
            DocumentPage a = left.page;
            DocumentPage b = right.page;
            if (a == null) return b;
            if (b == null) return a;
            return a.number <= b.number ? a : b;
        }

        public void clear() {
            left.reset();
            right.reset();
        }

        /** Binds the spread starting at first (the cover alone; an even page with the next one, if any). */
        public void setSpread(DocumentPage first, boolean force) {
            DocumentPage second = null;
            // The cover never gets a partner. For a last even page pageOf returns null, so that
            // page stands alone.
            if (first != null && first.number > 1) {
                second = pageOf(first.document, first.number + 1);
            }
            DocumentPage leftPage;
            DocumentPage rightPage;
            if (first != null && first.number <= 1) {
                // The cover sits on the side the next page would take, right in left-to-right.
                leftPage = rightToLeft ? first : null;
                rightPage = rightToLeft ? null : first;
            } else {
                leftPage = rightToLeft ? second : first;
                rightPage = rightToLeft ? first : second;
            }
            // Compares page objects by reference. When they match and force is false, the fit
            // scales and listeners stay as they are.
            if (!force && left.page == leftPage && right.page == rightPage) {
                return;
            }
            left.setPage(leftPage);
            right.setPage(rightPage);
            // The fit scales are recomputed after the pages are bound and before getFraction reads
            // them on the next lines.
            reset();
            android.graphics.Rect pageRect = BaseRenderView.insetRect(new android.graphics.Rect(0, 0, getViewWidth(), getViewHeight()));
            float fraction = getFraction(fitWidth);
            if (left.page != null) {
                left.setListener(new BaseRenderView.PageRenderListener(left.page.number, pageRect, fraction));
            }
            if (right.page != null) {
                right.setListener(new BaseRenderView.PageRenderListener(right.page.number, pageRect, fraction));
            }
        }

        private int width(AnnotationOverlayRenderer r, float s) {
            // An empty side, or a page without layout, measures 0, so it adds nothing to the
            // spread's sums.
            return r.page != null && r.page.layout != null ? (int) r.page.layout.getScaledBounds(s).width() : 0;
        }

        private int height(AnnotationOverlayRenderer r, float s) {
            return r.page != null && r.page.layout != null ? (int) r.page.layout.getScaledBounds(s).height() : 0;
        }

        /** Width of the left page at the current zoom; the right page starts there. */
        public int leftWidth() {
            return width(left, zoom);
        }

        public void buildHotspots() {
            left.buildHotspots();
            right.buildHotspots();
        }

        @Override
        public boolean containsOffset(float x) {
            // True only for a nonzero scale above the fit-width scale, meaning the spread is wider
            // than the view; indexAt then gives margin 0.
            if (x == 0.0 || offset == 0.0) {
                return false;
            }
            return x > offset;
        }

        @Override
        public boolean isEmpty() {
            return left.page == null && right.page == null;
        }

        @Override
        public AnnotationOverlayRenderer[] getItems() {
            return new AnnotationOverlayRenderer[]{left, right};
        }

        @Override
        public int getCount() {
            return indexAt(zoom);
        }

        @Override
        public void invalidate() {
            left.buildPendingLinks();
            right.buildPendingLinks();
        }

        @Override
        public float getScale() {
            return scale;
        }

        @Override
        public float getOffset() {
            return offset;
        }

        /**
         * Margin that centres the spread. A lone cover or back page is centred on the spine
         * instead, as half of a spread.
         */
        @Override
        public int indexAt(float s) {
            // Example with view width 1080: a spread 1000 wide gets margin 40. A lone right page
            // 500 wide starts at the spine, 540, and a lone left page 500 wide starts at 540 - 500
            // = 40.
            if (containsOffset(s)) {
                return 0;
            }
            int width = pageAt(s);
            if (isLeftOnly() || isRightOnly()) {
                int half = getViewWidth() / 2;
                return isRightOnly() ? half : half - width;
            }
            return (getViewWidth() - width) / 2;
        }

        @Override
        public int getLength() {
            return pageAt(zoom);
        }

        @Override
        public boolean isScrollable() {
            DocumentPage first = firstPage();
            return first != null && first.isFirst();
        }

        @Override
        public boolean canScrollBy(float delta) {
            return true;
        }

        @Override
        public float getFraction(boolean fitOnScreen) {
            return fitOnScreen ? offset : scale;
        }

        @Override
        public int positionOf(float s) {
            // The taller of the two pages at scale s, or 0 when both sides are empty.
            return Math.max(height(left, s), height(right, s));
        }

        /** Fit scales for a full spread: a lone page is sized as half of one. */
        @Override
        public void reset() {
            // Worked example: in a 1080x1920 view with 600x800 pages, scale is 1920/800 = 2.4 and
            // offset is 1080/1200 = 0.9. Scale is above offset, so it becomes 0.9. In a landscape
            // 1920x1080 view scale would be 1.35 and offset 1.6, and height < width sets scale to
            // 1.6.
            scale = 0;
            float height = getViewHeight();
            float width = getViewWidth();
            int pageHeight = positionOf(1);
            if (pageHeight > 0) {
                scale = height / pageHeight;
            }
            // Twice the wider page, so a lone page is sized as half a spread and not stretched
            // across the view.
            int spreadWidth = Math.max(width(left, 1), width(right, 1)) * 2;
            offset = spreadWidth > 0 ? width / spreadWidth : 0;
            if (scale > offset || height < width) {
                scale = offset;
            }
        }

        @Override
        public int pageAt(float s) {
            return width(left, s) + width(right, s);
        }

        @Override
        public int getCurrentIndex() {
            return positionOf(zoom);
        }

        @Override
        public boolean hasItems() {
            return fitWidth;
        }

        @Override
        public void draw() {
            // Each timer holds the view only weakly. The returned handles collect in the view's
            // shared disposables.
            disposables.add(left.startRefreshTimer(new WeakReference<BaseRenderView>(DoublePageNewspaperView.this)));
            disposables.add(right.startRefreshTimer(new WeakReference<BaseRenderView>(DoublePageNewspaperView.this)));
        }

        @Override
        public int getBoxWidth() {
            return getLength();
        }

        @Override
        public int getPageWidth(float s) {
            return Math.max(width(left, s), width(right, s));
        }

        @Override
        public boolean isLeftOnly() {
            return left.page != null && right.page == null;
        }

        @Override
        public boolean isRightOnly() {
            return left.page == null && right.page != null;
        }

        /** Draws both pages with their tops at top, the left one at x. */
        public void drawBox(Canvas canvas, float x, float top, float s, boolean displayBox) {
            // The right page starts where the left one ends; with an empty left side it starts at
            // x.
            float rightX = x + width(left, s);
            drawPage(canvas, left, x, top, s, displayBox, false);
            drawPage(canvas, right, rightX, top, s, displayBox, true);
        }

        private void drawPage(Canvas canvas, AnnotationOverlayRenderer overlay, float x, float top, float s, boolean displayBox, boolean alignRight) {
            if (overlay.page == null) {
                return;
            }
            overlay.drawOverlay(canvas, s, x, top, displayBox);
            int w = width(overlay, s);
            // A page badge is updated only when a preview handler exists and reports this page as
            // hidden.
            if (previewHandler != null && overlay.isHidden(previewHandler)) {
                NewspaperRenderView container = getNewspaperRenderView();
                if (container != null) {
                    container.updatePageBadge(overlay.page.number, x + w / 2f, overlay.canInteract(), previewHandler.hasPage(overlay.page.number));
                }
            }
            overlay.drawMoreIcon(canvas, x, top, w, w, alignRight);
        }
    }

    @Override
    public DoublePageBox getDisplayBox() {
        return currentBox;
    }

    /** X of the right page of the spread on screen. */
    @Override
    public float getDisplayBoxXRight() {
        // Uses the left page's width at the current zoom, so the value follows pinch zoom.
        return offsetX + currentBox.leftWidth();
    }

    @Override
    public ReadingMap.PageData[] getRenderViewReadingMapData() {
        ArrayList<ReadingMap.PageData> list = new ArrayList<>();
        // Each page's share of the spread is its width divided by this total; 1 is used when the
        // total is 0.
        int total = currentBox.getLength();
        float x = offsetX;
        for (AnnotationOverlayRenderer r : currentBox.getItems()) {
            if (r.page == null || r.page.layout == null) {
                continue;
            }
            float w = r.page.layout.getScaledBounds(zoom).width();
            float h = r.page.layout.getScaledBounds(zoom).height();
            list.add(new ReadingMap.PageData(
                    (-x) / w,
                    (-offsetY) / h,
                    (float) getViewWidth() / w,
                    (float) getViewHeight() / h,
                    100.0F * zoom / DisplayUtils.density,
                    zoom / currentBox.getFraction(fitWidth),
                    total > 0 ? w / total : 1.0F,
                    r.page.number));
            // Advancing x by the page width makes the right page's position relative to its own
            // left edge. Example: offsetX -200 with a left page 600 wide gives 200/600 for the
            // left page and -400/w for the right.
            x += w;
        }
        return list.toArray(new ReadingMap.PageData[0]);
    }

    @Override
    public PageContent getSiblingBoxNext() {
        return nextSiblingBox;
    }

    @Override
    public PageContent getSiblingBoxPrev() {
        return prevSiblingBox;
    }

    @Override
    public void setCurrentPage(DocumentPage page, boolean force) {
        if (page == null)
            return;
        selectedArticle = null;
        // Snaps to the spread start. If that lookup fails, the given page is used as it is.
        DocumentPage first = pageOf(page.document, spreadStart(page.number));
        currentPage = first != null ? first : page;
        currentBox.setSpread(currentPage, force);
        fitWidth = isFitWidth();
        zoom = currentBox.getFraction(fitWidth);
        // The box's margin at fit zoom, which centres the spread horizontally.
        offsetX = currentBox.getCount();
        offsetY = 0;
        // Neighbours are refilled only when isZoomed() is false.
        if (!isZoomed()) {
            updateNextBox(force);
            updatePrevBox(force);
        }
        refreshPage();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        NewspaperRenderView container = getNewspaperRenderView();
        if (container != null) {
            // Before each frame every page view is moved to x = -500 and loses its tag.
            for (android.view.View view : container.pageViews) {
                view.setTranslationX(-500);
                view.setTag(null);
            }
        }
        if (currentBox == null || currentBox.isEmpty()) {
            return;
        }
        // Highlighting stays off without an article, so the dereference of selectedArticle further
        // down only runs when one exists.
        if (selectedArticle == null) {
            showArticleHighlight = false;
        }
        // The vertical position of the current page is also used for the right page.
        float top = offsetY + getPaddingTop() + getPageTop(currentPage, zoom);
        currentBox.drawBox(canvas, offsetX, top, zoom, true);
        if (!isScaling && showArticleHighlight && selectedArticle.page != null) {
            // The right renderer is chosen only when the article's page is the same object as the
            // right page; otherwise the left one is used.
            AnnotationOverlayRenderer on = selectedArticle.page == currentBox.right.page ? currentBox.right : currentBox.left;
            float x = on == currentBox.right ? getDisplayBoxXRight() : offsetX;
            drawArticleHighlight(canvas, x, top, zoom);
        }
        // Neighbours are drawn at their own fit scale, with displayBox false, and are skipped when
        // they are empty.
        if (nextSiblingBox.getLength() > 0) {
            float s = nextSiblingBox.getFraction(fitWidth);
            nextSiblingBox.drawBox(canvas, getSiblingNextX(), getPaddingTop() + getPageTop(nextSiblingBox.firstPage(), s), s, false);
        }
        if (prevSiblingBox.getLength() > 0) {
            float s = prevSiblingBox.getFraction(fitWidth);
            prevSiblingBox.drawBox(canvas, getSiblingPrevX(), getPaddingTop() + getPageTop(prevSiblingBox.firstPage(), s), s, false);
        }
        // The base drawing is done last, so it lands on top of the pages.
        super.onDraw(canvas);
    }

    /** The renderer of the page under view x, or null. */
    private AnnotationOverlayRenderer rendererAt(float x) {
        float rightX = getDisplayBoxXRight();
        // x at or past the right page's start picks the right renderer. Null means that side is
        // empty, as on the blank half beside the cover.
        AnnotationOverlayRenderer r = x >= rightX ? currentBox.right : currentBox.left;
        return r.page != null ? r : null;
    }

    @Override
    public final void handleTouch(MotionEvent event) {
        if (currentPage != null && isReady() && isShown() && isTouchEnabled() && getListener() != null) {
            AnnotationOverlayRenderer r = rendererAt(event.getX());
            if (r == null) {
                return;
            }
            float pageX = r == currentBox.right ? getDisplayBoxXRight() : offsetX;
            // Touch coordinates are divided by zoom, which gives page units.
            float relX = (event.getX() - pageX) / zoom;
            // The vertical origin is the current page's top, shared by both pages.
            float relY = (event.getY() - getPaddingTop() - offsetY - getPageTop(currentPage, zoom)) / zoom;
            onPageTouch(event, r.page, relX, relY);
        }
    }

    @Override
    public final void initGestures() {
        gestureDetector = new GestureDetector(getContext(), new BaseRenderView.GestureListener());
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Activity activity = NavigationController.ActivityUtil.getActivity(getContext());
                if (activity == null || currentPage == null) {
                    return false;
                }
                AnnotationOverlayRenderer r = rendererAt(e.getX());
                if (r == null) {
                    return false;
                }
                float pageX = r == currentBox.right ? getDisplayBoxXRight() : offsetX;
                float y = e.getY() - getPaddingTop() - offsetY - getPageTop(currentPage, zoom);
                // Unlike handleTouch, the offsets passed here are view pixels, not divided by
                // zoom.
                return onPageTap(r, e.getX() - pageX, y, true, true);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                stopScrolling();
                float top = getPageTop(currentPage, zoom);
                // Only double taps below the page top react. If canZoom() is false the zoom is
                // reset and false is returned; otherwise zoomAt gets y measured from the page top.
                if (e.getY() > top + getPaddingTop()) {
                    if (!canZoom()) {
                        resetZoom();
                    } else {
                        return zoomAt(currentBox, fitWidth, null, e.getX(), e.getY() - top, null);
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        // The scale detector and the touch listener come from the base view.
        scaleDetector = new SafeScaleGestureDetector(getContext(), new BaseRenderView.ScaleListener());
        setOnTouchListener(new BaseRenderView.TouchListener());
    }
}
