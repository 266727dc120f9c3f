package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.OverScroller;

import analytics.ReadingMap;
import app.newspaper.listeners.HostActivity;
import app.navigation.NavigationController;
import com.evsanor.pressreader.android.core.Service;
import display.DisplayUtils;
import pdf.PdfDocumentController;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import model.Article;
import model.CoverPage;
import model.DocumentPage;
import model.Issue;
import rj.PageLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The base of the page views of the reader: it keeps the page on screen (currentPage), the zoom and
 * the scroll offsets, turns touches into scrolling, flinging, pinch zoom and taps, and leaves the
 * page boxes (one page or a spread) to its subclasses. Pages are drawn from their rendered bitmaps
 * by the overlay renderers the subclasses create through createRenderer().
 */
public abstract class BaseRenderView extends View {

    /** Gap between neighbouring pages, in pixels. */
    public static int pageSpacing = DisplayUtils.dpToPx(8);
    /** Horizontal inset of the page area, in pixels. */
    public static int pageOffset = DisplayUtils.dpToPx(4);
    /** Log level of the render pipeline (0 quiet). */
    public static int LOG_LEVEL = 0;
    /** Cover mode shows the cover and the back page as half spreads; off in this build. */
    private static boolean coverMode = false;
    /** Zoom past the fit scale allowed by a double tap or pinch. */
    public static final float MAX_ZOOM_FACTOR = 4.0f;

    /** Receives what happens on the pages: taps on articles and links, and page changes. */
    public interface Listener {
        void onArticleTapped(Article article, PointF point, int index);

        void onLinkClicked(Object link);

        void onPageChanged(DocumentPage page);
    }

    /** Told whether a permission the view asked for (saving a page picture, ...) was granted. */
    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /** Receives the reading map of the pages on screen (ReadingMap.PageData entries) each time the view comes to rest. */
    public interface OnReadingMapListener {
        void onReadingMapChanged(Object[] entries);
    }

    /** What a page's renderer needs to render it: the page number, the area and the scale. */
    public static class PageRenderListener {
        public final int pageNumber;
        public final Rect pageRect;
        public final float scale;

        public PageRenderListener(int pageNumber, Rect pageRect, float scale) {
            this.pageNumber = pageNumber;
            this.pageRect = pageRect;
            this.scale = scale;
        }

        /** The bitmap size to render: the page width at this scale, at least 1 px. */
        public int getTargetWidth(DocumentPage page) {
            if (page == null || page.layout == null) {
                return Math.max(1, pageRect.width());
            }
            return Math.max(1, (int) (page.layout.width * scale));
        }
    }

    /** Zoom and scroll position of a view, to restore after switching between single and double page. */
    public static class RenderViewState {
        public DocumentPage page;
        public float scale = 1f;
        public float offsetX;
        public float offsetY;
        public boolean fitWidth;
    }

    /** The document shown: the issue of the page on screen, for service look-ups while rendering. */
    public class Session {
        public Issue getNewspaper() {
            return currentPage != null ? currentPage.document : null;
        }
    }

    /** Builds the watermark text drawn over rendered tiles: the signed-in user of the issue's service. */
    public static class WatermarkFormatter {
        public String format(Service service) {
            if (service == null) {
                return "";
            }
            String user = service.userName;
            if (user == null || user.isEmpty()) {
                user = service.login;
            }
            if (user == null || user.isEmpty()) {
                user = service.displayName;
            }
            return user != null ? user : "";
        }
    }

    /** One tile of a zoomed page: its rect in page pixels at the request's scale, and its bitmap. */
    public static class Slice {
        public Rect rect;
        public Bitmap bitmap;

        public Slice(Rect rect) {
            this.rect = rect;
        }
    }

    /** A request to render the visible part (rect) of a page at a scale into the slices that cover it. */
    public static class TileRequest {
        public final int page;
        public final float scale;
        public final Rect rect;
        public final List<Slice> slices = new ArrayList<>();
        public boolean isComplete;

        public TileRequest(int page, float scale, Rect rect) {
            this.page = page;
            this.scale = scale;
            this.rect = rect;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TileRequest)) return false;
            TileRequest r = (TileRequest) o;
            return page == r.page && scale == r.scale && rect.equals(r.rect);
        }

        @Override
        public int hashCode() {
            return (page * 31 + Float.floatToIntBits(scale)) * 31 + rect.hashCode();
        }
    }

    /**
     * Renders zoomed tiles of the view's pages off the main thread: the view posts a request as
     * pendingRequest, the worker renders it into buffer and copies the result into the slices.
     */
    public static class TileRenderTask {
        public final BaseRenderView view;
        public Rect viewport = new Rect();
        public volatile TileRequest pendingRequest;
        public volatile TileRequest currentRequest;
        public volatile TileRequest lastCompleted;
        public Bitmap buffer;
        public Listener listener;

        public TileRenderTask(BaseRenderView view) {
            this.view = view;
            this.listener = view.getListener();
        }

        /** Whether the request still covers the viewport on the view's current page. */
        public boolean isCurrent(TileRequest request, Rect viewport) {
            if (request == null || request != pendingRequest) {
                return false;
            }
            DocumentPage page = view.currentPage;
            if (page == null || page.number != request.page) {
                return false;
            }
            return viewport == null || viewport.isEmpty() || Rect.intersects(request.rect, viewport);
        }

        /**
         * Cuts the slice's part out of the rendered bitmap, whose top-left is the request's rect;
         * null when they do not overlap or the slice falls outside the page.
         */
        public static Bitmap renderSlice(Slice slice, Bitmap rendered, Rect renderedRect, int pageWidth, int pageHeight) {
            if (slice.rect == null || rendered == null || rendered.isRecycled()) {
                return null;
            }
            Rect part = new Rect(slice.rect);
            if (!part.intersect(0, 0, pageWidth, pageHeight) || !part.intersect(renderedRect)) {
                return null;
            }
            int x = part.left - renderedRect.left;
            int y = part.top - renderedRect.top;
            int w = Math.min(part.width(), rendered.getWidth() - x);
            int h = Math.min(part.height(), rendered.getHeight() - y);
            if (w <= 0 || h <= 0 || x < 0 || y < 0) {
                return null;
            }
            Bitmap out = slice.bitmap;
            if (out == null || out.isRecycled() || out.getWidth() != slice.rect.width() || out.getHeight() != slice.rect.height()) {
                out = Bitmap.createBitmap(Math.max(1, slice.rect.width()), Math.max(1, slice.rect.height()), Bitmap.Config.RGB_565);
                out.eraseColor(Color.WHITE);
            }
            Canvas canvas = new Canvas(out);
            Rect src = new Rect(x, y, x + w, y + h);
            Rect dst = new Rect(part.left - slice.rect.left, part.top - slice.rect.top,
                    part.left - slice.rect.left + w, part.top - slice.rect.top + h);
            canvas.drawBitmap(rendered, src, dst, null);
            return out;
        }
    }

    /**
     * The overlay renderer of one page box: it renders the page's bitmap on a worker thread when
     * a render listener is set, and draws it with the page's hotspots.
     */
    public class PageOverlayRenderer extends AnnotationOverlayRenderer {
        public PageRenderListener renderListener;
        private final Paint pagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint placeholderPaint = new Paint();

        public PageOverlayRenderer() {
            placeholderPaint.setColor(Color.WHITE);
        }

        @Override
        public boolean canInteract() {
            DocumentPage page = this.page;
            return page != null && (previewHandler == null || previewHandler.isPageAllowed(page.number));
        }

        @Override
        public void setListener(PageRenderListener listener) {
            renderListener = listener;
            DocumentPage page = this.page;
            if (page == null || getCachedBitmap() != null || page.document == null) {
                return;
            }
            RenderResources previous = getTask();
            if (previous != null) {
                previous.release();
            }
            setTask(RenderResources.renderPage(this, listener.getTargetWidth(page), BaseRenderView.this));
            if (!highlightQuery.isEmpty()) {
                getTask().lockSet.onNext(highlightQuery);
            }
        }

        @Override
        public HostActivity getActivityHost() {
            return (HostActivity) NavigationController.ActivityUtil.getActivity(getContext());
        }

        /** Draws the page bitmap scaled to the page's size at scale with its top-left at (left, top), then the hotspots. */
        @Override
        public void drawOverlay(Canvas canvas, float scale, float left, float top, boolean displayBox) {
            DocumentPage page = this.page;
            if (page == null || page.layout == null) {
                return;
            }
            setScale(scale);
            RectF bounds = page.layout.getScaledBounds(scale);
            RectF dst = new RectF(left, top, left + bounds.width(), top + bounds.height());
            Bitmap bitmap = getCachedBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, null, dst, pagePaint);
            } else {
                canvas.drawRect(dst, placeholderPaint);
            }
            // the words of the search found on the page (layout units)
            RenderResources task = getTask();
            java.util.List<RectF> words = task == null || highlightQuery.isEmpty() ? null : task.highlightCache.get(highlightQuery);
            for (int i = 0; words != null && i < words.size(); i++) {
                RectF word = words.get(i);
                canvas.drawRect(left + (word.left - page.layout.x) * scale, top + (word.top - page.layout.y) * scale,
                        left + (word.right - page.layout.x) * scale, top + (word.bottom - page.layout.y) * scale, highlightPaint);
            }
            if (displayBox && getHotspots() != null) {
                drawHotspots(getHotspots(), canvas, left - page.layout.x * scale, top - page.layout.y * scale, scale, 0f, items);
            }
        }
    }

    public DocumentPage currentPage;
    public float zoom = 1f;
    public float offsetX;
    public float offsetY;
    public float scrollDeltaX;
    public float scrollDeltaY;
    public boolean fitWidth = true;
    public boolean isScaling;
    public Article selectedArticle;
    public boolean showArticleHighlight;
    /** The search text whose words are highlighted on the pages ("" for none): highlightWords. */
    public String highlightQuery = "";
    public final CompositeDisposable disposables = new CompositeDisposable();
    public PdfDocumentController previewHandler;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public int renderFlags;
    public final Session session = new Session();
    public final WatermarkFormatter watermarkFormatter = new WatermarkFormatter();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final OverScroller scroller;
    public boolean pdf;
    public boolean rightToLeft;
    public boolean touchEnabled = true;
    public boolean released;

    private Listener listener;
    private OnReadingMapListener readingMapListener;

    public BaseRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        textPaint.setColor(Color.argb(40, 0, 0, 0));
        textPaint.setTextSize(DisplayUtils.dpToPx(18));
        bitmapPaint.setAlpha(255);
        highlightPaint.setColor(Color.argb(60, 0, 120, 215));
        setFocusable(true);
        createBoxes();
    }

    // ---- what subclasses give --------------------------------------------------------------

    public abstract void createBoxes();

    public abstract void updateNextBox(boolean force);

    public abstract void updatePrevBox(boolean force);

    public abstract boolean isSinglePageMode();

    public abstract void saveFitWidth(boolean fitWidth);

    /** Moves to a neighbour once the scroll passed far enough; true when the page changed. */
    public abstract boolean handleFling();

    public abstract PageContent getDisplayBox();

    public abstract ReadingMap.PageData[] getRenderViewReadingMapData();

    public abstract PageContent getSiblingBoxNext();

    public abstract PageContent getSiblingBoxPrev();

    /** Highlights the words of the search text on the pages shown and those rendered after ("" clears them). */
    public void highlightWords(String query) {
        highlightQuery = query;
        for (PageContent box : new PageContent[] {getDisplayBox(), getSiblingBoxNext(), getSiblingBoxPrev()}) {
            AnnotationOverlayRenderer[] renderers = box == null ? null : box.getItems();
            for (int i = 0; renderers != null && i < renderers.length; i++) {
                if (renderers[i] != null && renderers[i].getTask() != null) {
                    renderers[i].getTask().lockSet.onNext(query);
                }
            }
        }
        invalidate();
    }

    public abstract void setCurrentPage(DocumentPage page, boolean force);

    public abstract void handleTouch(MotionEvent event);

    public abstract void initGestures();

    // ---- statics ---------------------------------------------------------------------------

    public static boolean isCoverMode() {
        return coverMode;
    }

    /** The rect less the page offset on each side. */
    public static Rect insetRect(Rect rect) {
        rect.inset(pageOffset, 0);
        return rect;
    }

    /** The folder zoomed tiles of the view's issue are cached in. */
    public static File tileCacheDir(BaseRenderView view) {
        File dir = new File(view.getContext().getCacheDir(), "tiles");
        Issue issue = view.session.getNewspaper();
        if (issue != null && issue.getId() != null) {
            dir = new File(dir, issue.getId());
        }
        return dir;
    }

    /** Writes a rendered tile as JPEG, making its folder first. */
    public static void saveTile(BaseRenderView view, Bitmap bitmap, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    // ---- state -----------------------------------------------------------------------------

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setReadingMapListener(OnReadingMapListener listener) {
        this.readingMapListener = listener;
    }

    public void setController(PdfDocumentController controller) {
        this.previewHandler = controller;
        postInvalidate();
    }

    public void setPdf(boolean pdf) {
        this.pdf = pdf;
    }

    public void setRightToLeftOrientation(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
    }

    public void setPaddingTop(int top, int bottom) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

    public DocumentPage getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(DocumentPage page) {
        setCurrentPage(page, false);
    }

    public boolean isSinglePage() {
        return isSinglePageMode();
    }

    public boolean isReady() {
        return !released && getViewWidth() > 0 && getViewHeight() > 0;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Zoomed past the fit scale of the page on screen. */
    public boolean isZoomed() {
        PageContent box = getDisplayBox();
        if (box == null) {
            return false;
        }
        float fit = box.getFraction(fitWidth);
        return fit > 0 && zoom > fit * 1.01f;
    }

    public boolean canZoom() {
        PageContent box = getDisplayBox();
        return box != null && zoom < box.getFraction(fitWidth) * MAX_ZOOM_FACTOR;
    }

    public void resetZoom() {
        PageContent box = getDisplayBox();
        if (box == null) {
            return;
        }
        stopScrolling();
        zoom = box.getFraction(fitWidth);
        offsetX = box.getCount();
        offsetY = 0;
        updateNextBox(false);
        updatePrevBox(false);
        invalidate();
    }

    /**
     * Doubles the zoom (up to the maximum) keeping the point (x, y) under the finger; true when
     * the zoom changed. onDone runs afterwards.
     */
    public boolean zoomAt(PageContent box, boolean fit, PageContent sibling, float x, float y, Runnable onDone) {
        if (box == null) {
            return false;
        }
        float base = box.getFraction(fit);
        float target = Math.min(zoom * 2f, base * MAX_ZOOM_FACTOR);
        if (target <= zoom) {
            return false;
        }
        float ratio = target / zoom;
        offsetX = x - (x - offsetX) * ratio;
        offsetY = (y - getPaddingTop()) - ((y - getPaddingTop()) - offsetY) * ratio;
        zoom = target;
        clampOffsets();
        invalidate();
        if (onDone != null) {
            onDone.run();
        }
        return true;
    }

    public RenderViewState getRenderViewState() {
        RenderViewState state = new RenderViewState();
        state.page = currentPage;
        state.scale = zoom;
        state.offsetX = offsetX;
        state.offsetY = offsetY;
        state.fitWidth = fitWidth;
        return state;
    }

    public void restoreState(RenderViewState state) {
        if (state == null) {
            return;
        }
        if (state.page != null && state.page != currentPage) {
            setCurrentPage(state.page, false);
        }
        if (state.scale > 0) {
            zoom = state.scale;
            offsetX = state.offsetX;
            offsetY = state.offsetY;
        }
        clampOffsets();
        invalidate();
    }

    /** Drops the pages and their bitmaps, back to no page. */
    public void reset() {
        stopScrolling();
        onRecycle();
        createBoxes();
        currentPage = null;
        selectedArticle = null;
        showArticleHighlight = false;
        zoom = 1f;
        offsetX = 0;
        offsetY = 0;
        released = false;
        invalidate();
    }

    /** Lets go of everything the view holds; the view can be set up again with reset(). */
    public void release() {
        onRecycle();
        released = true;
        currentPage = null;
    }

    /** Releases the bitmaps and timers of the page boxes. */
    public void onRecycle() {
        disposables.clear();
        for (PageContent box : new PageContent[]{getDisplayBox(), getSiblingBoxNext(), getSiblingBoxPrev()}) {
            if (box == null || box.getItems() == null) {
                continue;
            }
            for (AnnotationOverlayRenderer renderer : box.getItems()) {
                if (renderer != null) {
                    renderer.reset();
                }
            }
        }
    }

    public AnnotationOverlayRenderer createRenderer() {
        return new PageOverlayRenderer();
    }

    /** The container the view sits in, or null outside one. */
    public NewspaperRenderView getNewspaperRenderView() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof NewspaperRenderView)) {
            parent = parent.getParent();
        }
        return (NewspaperRenderView) parent;
    }

    // ---- pages -----------------------------------------------------------------------------

    private CoverPage frontCover;
    private CoverPage backCover;

    /** The blank cover before the first page of the document shown (cover mode); null without a page. */
    public DocumentPage getPage0() {
        if (currentPage == null || currentPage.document == null) {
            return null;
        }
        if (frontCover == null || frontCover.document != currentPage.document) {
            frontCover = new CoverPage(currentPage.document, 0);
        }
        return frontCover;
    }

    /** The blank cover after the last page of the document shown (cover mode); null without a page. */
    public DocumentPage getPageNPlus1() {
        if (currentPage == null || currentPage.document == null) {
            return null;
        }
        int number = currentPage.document.getPages(false).size() + 1;
        if (backCover == null || backCover.document != currentPage.document || backCover.number != number) {
            backCover = new CoverPage(currentPage.document, number);
        }
        return backCover;
    }

    /** Keeps a page shorter than the view vertically centred. */
    public float getPageTop(DocumentPage page, float scale) {
        if (page == null || page.layout == null) {
            return 0;
        }
        float height = page.layout.getScaledBounds(scale).height();
        int viewHeight = getViewHeight();
        return height < viewHeight ? (viewHeight - height) / 2f : 0;
    }

    public float getSiblingNextX() {
        PageContent box = getDisplayBox();
        return offsetX + (box != null ? box.getLength() : 0) + pageSpacing;
    }

    public float getSiblingPrevX() {
        PageContent prev = getSiblingBoxPrev();
        return offsetX - pageSpacing - (prev != null ? prev.getLength() : 0);
    }

    /** X of the right-hand page of the box on screen; a single page is its own right-hand page. */
    public float getDisplayBoxXRight() {
        return offsetX;
    }

    public int getSiblingNextWidth() {
        PageContent next = getSiblingBoxNext();
        return next != null ? next.getLength() : 0;
    }

    public void scrollToFirstSplit() {
        stopScrolling();
        scrollDeltaX = 0;
    }

    public void scrollToLastSplit() {
        stopScrolling();
        scrollDeltaX = 0;
    }

    public void stopScrolling() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    /** Shows the article's page and highlights the article. */
    public void showArticle(Article article) {
        if (article == null) {
            return;
        }
        if (article.page != null && article.page != currentPage) {
            setCurrentPage(article.page, false);
        }
        setHighlightCurrentArticle(true, article);
    }

    public void setHighlightCurrentArticle(boolean highlight, Article article) {
        selectedArticle = article;
        showArticleHighlight = highlight && article != null;
        invalidate();
    }

    /** Frames the selected article's page area at (x, y) and scale. */
    public void drawArticleHighlight(Canvas canvas, float x, float y, float scale) {
        Article article = selectedArticle;
        if (article == null || article.page == null || article.page.layout == null) {
            return;
        }
        RectF bounds = article.page.layout.getScaledBounds(scale);
        canvas.drawRect(x, y, x + bounds.width(), y + bounds.height(), highlightPaint);
    }

    /** Keeps the pages from being dragged away beyond the view's edges when zoomed in. */
    public void clampOffsets() {
        PageContent box = getDisplayBox();
        if (box == null) {
            return;
        }
        int width = box.getLength();
        int height = box.getCurrentIndex();
        if (height <= getViewHeight()) {
            offsetY = 0;
        } else {
            offsetY = Math.max(getViewHeight() - height, Math.min(0, offsetY));
        }
        if (width <= getViewWidth() && !isZoomed()) {
            return;
        }
        float min = getViewWidth() - width - (getSiblingBoxNext() != null && getSiblingBoxNext().getLength() > 0 ? getViewWidth() : 0);
        float max = getSiblingBoxPrev() != null && getSiblingBoxPrev().getLength() > 0 ? getViewWidth() : 0;
        offsetX = Math.max(min, Math.min(max, offsetX));
    }

    // ---- taps ------------------------------------------------------------------------------

    /**
     * A tap at (x, y) in view pixels relative to the page's top-left: a hotspot under it opens its
     * link or article; otherwise the article under it, if any, is reported. True when handled.
     */
    public boolean onPageTap(AnnotationOverlayRenderer overlay, float x, float y, boolean checkAccess, boolean unlock) {
        Listener l = getListener();
        DocumentPage page = overlay.page;
        if (l == null || page == null) {
            return false;
        }
        if (checkAccess && !overlay.canInteract() && !unlock) {
            return false;
        }
        float scale = zoom > 0 ? zoom : 1f;
        // Hotspot bounds are relative to the page's top-left, in layout units.
        float px = x / scale;
        float py = y / scale;
        ArrayList<OverlayItem> hotspots = overlay.getHotspots();
        if (hotspots != null) {
            for (OverlayItem item : hotspots) {
                RectF b = item.getBounds();
                if (b != null && b.contains(px, py)) {
                    overlay.setSelected(item);
                    Object payload = item.getPayload();
                    if (payload instanceof Article) {
                        l.onArticleTapped((Article) payload, new PointF(x, y), hotspots.indexOf(item));
                    } else {
                        l.onLinkClicked(payload);
                    }
                    invalidate();
                    return true;
                }
            }
        }
        l.onArticleTapped(null, new PointF(x, y), -1);
        return false;
    }

    /** A touch at (x, y) in layout units from the page's top-left: marks the hotspot under it as pressed. */
    public void onPageTouch(MotionEvent event, DocumentPage page, float x, float y) {
        PageContent box = getDisplayBox();
        if (box == null || box.getItems() == null) {
            return;
        }
        for (AnnotationOverlayRenderer renderer : box.getItems()) {
            if (renderer == null || renderer.page != page || renderer.getHotspots() == null) {
                continue;
            }
            OverlayItem hit = null;
            float px = x;
            float py = y;
            for (OverlayItem item : renderer.getHotspots()) {
                RectF b = item.getBounds();
                if (b != null && b.contains(px, py)) {
                    hit = item;
                    break;
                }
            }
            int action = event.getActionMasked();
            renderer.setSelected(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? null : hit);
            invalidate();
        }
    }

    /** Reports the reading map of the pages on screen to the reading-map listener. */
    public void notifyReadingMap() {
        OnReadingMapListener l = readingMapListener;
        if (l != null && currentPage != null && getDisplayBox() != null) {
            l.onReadingMapChanged(getRenderViewReadingMapData());
        }
    }

    // ---- drawing and touch -----------------------------------------------------------------

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offsetX = scroller.getCurrX();
            offsetY = scroller.getCurrY();
            clampOffsets();
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (currentPage != null && (w != oldw || h != oldh)) {
            // laid out again at the new size: the same page, not announced to the listener again (no second page view)
            Listener shown = listener;
            listener = null;
            setCurrentPage(currentPage, true);
            listener = shown;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScrolling();
        disposables.clear();
        super.onDetachedFromWindow();
    }

    /** Scrolls, flings and switches pages. */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            stopScrolling();
            scrollDeltaX = 0;
            scrollDeltaY = 0;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isScaling) {
                return false;
            }
            scrollDeltaX = -distanceX;
            scrollDeltaY = -distanceY;
            offsetX -= distanceX;
            if (isZoomed()) {
                offsetY -= distanceY;
            }
            if (!handleFling()) {
                clampOffsets();
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (isScaling || !isZoomed()) {
                return false;
            }
            PageContent box = getDisplayBox();
            int width = box != null ? box.getLength() : 0;
            int height = box != null ? box.getCurrentIndex() : 0;
            scroller.fling((int) offsetX, (int) offsetY, (int) velocityX, (int) velocityY,
                    Math.min(0, getViewWidth() - width), 0, Math.min(0, getViewHeight() - height), 0);
            postInvalidateOnAnimation();
            return true;
        }
    }

    /** A render of one page: the page (its number) at a width in pixels. */
    public static class RenderRequest {
        public final int pageId;
        public final int width;

        public RenderRequest(int pageId, int width) {
            this.pageId = pageId;
            this.width = width;
        }
    }

    /** A page as the render loop shows it: its layout, its bitmap and the bitmap's scale to layout units. */
    public static class PageState {
        public final BaseRenderView renderView;
        public PageLayout layout;
        public Bitmap bitmap;
        public float bitmapScale = 1f;

        public PageState(BaseRenderView renderView) {
            this.renderView = renderView;
        }
    }

    /**
     * Renders a page's requests, the latest one first: requests go in through emitter (which
     * SelectionCallback sets once the loop is subscribed to), and RenderStateMapper turns each into
     * the bitmap RenderRequestSource reads for it.
     */
    public static class RenderLoop {
        public final PageState state;
        public FlowableEmitter<RenderRequest> emitter;

        public RenderLoop(PageState state) {
            this.state = state;
        }
    }

    /** Pinch zoom around the focus point, between the fit scale and MAX_ZOOM_FACTOR times it. */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            isScaling = true;
            stopScrolling();
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            PageContent box = getDisplayBox();
            if (box == null) {
                return false;
            }
            float base = box.getFraction(fitWidth);
            float target = Math.max(base, Math.min(base * MAX_ZOOM_FACTOR, zoom * detector.getScaleFactor()));
            float ratio = target / zoom;
            float fx = detector.getFocusX();
            float fy = detector.getFocusY() - getPaddingTop();
            offsetX = fx - (fx - offsetX) * ratio;
            offsetY = fy - (fy - offsetY) * ratio;
            zoom = target;
            invalidate();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            isScaling = false;
            if (!isZoomed()) {
                resetZoom();
            } else {
                clampOffsets();
            }
            invalidate();
        }
    }

    /** Feeds touches to the detectors and the subclass, and settles the page when the finger lifts. */
    public class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!isTouchEnabled()) {
                return false;
            }
            if (scaleDetector != null) {
                scaleDetector.onTouchEvent(event);
            }
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
            }
            handleTouch(event);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (!isZoomed() && !isScaling) {
                    PageContent box = getDisplayBox();
                    if (box != null) {
                        offsetX = box.getCount();
                        offsetY = 0;
                    }
                }
                notifyReadingMap();
                invalidate();
            }
            return true;
        }
    }
}
