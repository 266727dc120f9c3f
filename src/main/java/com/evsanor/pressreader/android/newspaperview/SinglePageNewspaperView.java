/*
 * Renders one newspaper page at a time on top of BaseRenderView, using three SinglePageBox slots:
 * the current page and its previous and next neighbours, each owning an AnnotationOverlayRenderer.
 * setCurrentPage loads the current slot, reads the per-newspaper fit-width preference to choose
 * the zoom, and fills the neighbour slots. handleFling rotates the slots once a horizontal drag
 * passes a threshold, so a neighbour that is already loaded becomes current, and only the newly
 * exposed side is refilled. onDraw paints the current box, an optional article highlight and the
 * neighbours, while the touch and tap handlers convert screen coordinates using offsetX, offsetY,
 * the top padding and getPageTop. In cover mode, a non-cover first or last page gets a neighbour
 * from getPage0 or getPageNPlus1.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import analytics.ReadingMap;
import com.evsanor.pressreader.android.NewspaperView;
import app.di2.AppContainer;
import model.Article;
import model.CoverPage;
import model.DocPage;
import model.DocumentPage;
import app.navigation.NavigationController;
import display.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SinglePageNewspaperView extends BaseRenderView {

	/**
	 * The slot being shown; after setCurrentPage and after each fling switch, its overlay page
	 * equals currentPage.
	 */
	public SinglePageBox currentBox;
	/**
	 * Neighbour slots; a slot without a page has length 0 and is skipped both when drawing and
	 * when flinging.
	 */
	public SinglePageBox nextSiblingBox;
	public SinglePageBox prevSiblingBox;

	public SinglePageNewspaperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestures();
	}

	@Override
	public final void createBoxes() {
		currentBox = new SinglePageBox();
		nextSiblingBox = new SinglePageBox();
		prevSiblingBox = new SinglePageBox();
	}

	@Override
	public final void updateNextBox(boolean force) {
		// If this slot is the same object as the current box, a new box is made so that filling it
		// below cannot change the current page.
		if (nextSiblingBox == currentBox) {
			nextSiblingBox = new SinglePageBox();
		}

		// With no current page, or on the last page, the slot is emptied. In cover mode, a last
		// page that is not a CoverPage still gets getPageNPlus1 as its neighbour.
		if (currentPage == null || currentPage.isLast()) {
			nextSiblingBox = new SinglePageBox();

			if (BaseRenderView.isCoverMode()) {
				if (currentPage != null && currentPage.isLast()) {
					if (!(currentPage instanceof CoverPage))
						SinglePageBox.setPage(nextSiblingBox, getPageNPlus1(), force);
				}
			}
			return;
		}

		if (BaseRenderView.isCoverMode() && currentPage.isLast()) {
			SinglePageBox.setPage(nextSiblingBox, getPageNPlus1(), force);
		} else {
			SinglePageBox.setPage(nextSiblingBox, currentPage.getNext(), force);
		}
	}

	@Override
	public final void updatePrevBox(boolean force) {
		if (prevSiblingBox == currentBox) {
			prevSiblingBox = new SinglePageBox();
		}

		// Mirrors updateNextBox: on the first page the slot is emptied, or in cover mode it gets
		// getPage0 unless the current page is a CoverPage.
		if (currentPage == null || currentPage.isFirst()) {
			prevSiblingBox = new SinglePageBox();
			if (BaseRenderView.isCoverMode()) {
				if (currentPage != null && currentPage.isFirst()) {
					if (!(currentPage instanceof CoverPage)) {
						SinglePageBox.setPage(prevSiblingBox, getPage0(), force);
					}
				}
			}
			return;
		}

		if (BaseRenderView.isCoverMode() && currentPage.isFirst()) {
			SinglePageBox.setPage(prevSiblingBox, getPage0(), force);
		} else {
			SinglePageBox.setPage(prevSiblingBox, currentPage.getPrevious(), force);
		}
	}

	@Override
	public final boolean isSinglePageMode() {
		return true;
	}

	@Override
	public final void onRecycle() {
		// Clears the current overlay before the base class recycles the rest of the view.
		if (currentBox != null) {
			currentBox.overlay.reset();
		}
		super.onRecycle();
	}

	@Override
	public final void saveFitWidth(boolean b) {
		// The key includes the newspaper's id, so each newspaper keeps its own setting; isFitWidth
		// reads the same key.
		AppContainer.getInstance().getLanguageConfig().preferences.edit()
				.putBoolean("Newspaperview_fitwidth_single_" + currentPage.document.getNewspaper().getCid(), b).apply();
	}

	@Override
	public final boolean handleFling() {
		// Flings are ignored during a pinch.
		if (!isScaling) {
			DocumentPage docPage0 = currentBox.overlay.page;
			int divider = BaseRenderView.pageSpacing;

			// Swipe to the right: switch to the previous page once half of it is visible
			if (offsetX > 0 && scrollDeltaX > 0 && prevSiblingBox.getLength() > 0) {
				float absX = offsetX;
				// Threshold: the current box's centring margin (getCount) plus half the previous
				// page's width at its base scale. E.g. a margin of 40 and a 600 px page make the
				// switch happen once offsetX reaches 340.
				int halfWidth = prevSiblingBox.pageAt(prevSiblingBox.getFraction(fitWidth)) / 2;
				if (absX >= (currentBox.getCount() + halfWidth)) {
					currentPage = prevSiblingBox.overlay.page;

					nextSiblingBox.overlay.reset();

					nextSiblingBox = currentBox;
					currentBox = prevSiblingBox;

					updatePrevBox(false);
					// Re-expresses offsetX relative to the new current page by subtracting its
					// base-scale width plus pageSpacing.
					offsetX = offsetX - currentBox.pageAt(currentBox.getFraction(fitWidth)) - divider;
					offsetY = 0;
					refreshPage();

					return true;
				}
			}

			// Swipe to the left: switch to the next page
			if (offsetX < 0 && scrollDeltaX < 0 && nextSiblingBox.getLength() > 0) {
				float absX = Math.abs(offsetX);

				int count;
				int nextCount;
				// When zoomed, the full current width counts and the next page's margin is
				// doubled; otherwise half the width and the plain margin are used. Unzoomed trace:
				// width 800 and margin 40 give a threshold of 400 - 40 = 360, so a drag past -360
				// switches.
				if (isZoomed()) {
					count = currentBox.getLength();
					nextCount = nextSiblingBox.indexAt(nextSiblingBox.getFraction(fitWidth)) * 2;
				} else {
					count = currentBox.getLength() / 2;
					nextCount = nextSiblingBox.getCount();
				}

				if (absX > count - nextCount) {
					currentPage = nextSiblingBox.overlay.page;
					prevSiblingBox.overlay.reset();

					prevSiblingBox = currentBox;
					currentBox = nextSiblingBox;

					updateNextBox(false);

					// offsetX now counts from the new current page: the old page's width plus the
					// spacing is added back.
					offsetX = prevSiblingBox.getLength() + offsetX + divider;
					offsetY = 0;

					refreshPage();

					return true;
				}
			}

			// Keeps the first and last page from being dragged away from the screen edge
			if (docPage0 != null && !BaseRenderView.isCoverMode() && (docPage0.isFirst() || docPage0.isLast())) {
				float currentPageWidth = docPage0.layout.getScaledBounds(zoom).width();

				// The last page's right edge has moved left of the view edge. offsetX snaps to
				// right-align the page when it is wider than the view, and otherwise back to its
				// centring margin.
				if (offsetX + currentPageWidth + currentBox.getCount() < getViewWidth() && docPage0.isLast()) {
					scrollToLastSplit();
					if (currentBox.containsOffset(zoom)) {
						offsetX = getViewWidth() - currentPageWidth;
					} else {
						offsetX = currentBox.getCount();
					}
				} else if (offsetX > currentBox.getCount() && docPage0.isFirst()) {
					scrollToFirstSplit();
					if (currentBox.containsOffset(zoom)) {
						offsetX = 0;
					} else if (scrollDeltaX > 0) {
						offsetX = currentBox.getCount();
					}
				}
			}
		}
		// false means no page switch happened; only the two switch branches return true.
		return false;
	}

	/**
	 * Repeats the tail of setCurrentPage after a fling switch: it re-reads fit-width, resets zoom
	 * to the box's base scale, rebuilds hotspots, restarts the refresh timer and notifies the
	 * listener. The offsets are left as handleFling set them.
	 */
	public final void refreshPage() {
		fitWidth = isFitWidth();
		zoom = currentBox.getFraction(fitWidth);

		SinglePageBox cb = currentBox;
		cb.overlay.buildHotspots();
		cb.draw();
		cb.invalidate();

		postInvalidate();

		if (getListener() != null) {
			((NewspaperView.RenderViewListener) getListener()).onPageChanged(currentPage);
		}
	}

	/**
	 * Returns true for a newspaper with no stored choice, and false when there is no current page.
	 */
	public final boolean isFitWidth() {
		if (currentPage != null)
			return AppContainer.getInstance().getLanguageConfig().preferences
					.getBoolean("Newspaperview_fitwidth_single_" + currentPage.document.getNewspaper().getCid(), true);

		return false;
	}

	/**
	 * Layout slot for one page. reset computes the fit-to-width scale into offset and the
	 * fit-to-height scale into scale, and getFraction picks between them by the fit-width flag.
	 */
	public final class SinglePageBox implements PageContent {
		public float offset;
		public float scale;
		public final AnnotationOverlayRenderer overlay;

		public SinglePageBox() {
			overlay = createRenderer();
		}

		private SinglePageNewspaperView outerView() {
			return SinglePageNewspaperView.this;
		}

		@Override
		public boolean containsOffset(float x) {
			if (x == 0.0 || offset == 0.0) {
				// never consider 0 as splitter
				return false;
			}
			// True when the given scale is above the fit-width scale, meaning the page is wider
			// than the view.
			return x > offset;
		}

		@Override
		public boolean isEmpty() {
			return overlay.page.isLast();
		}

		@Override
		public AnnotationOverlayRenderer[] getItems() {
			return (overlay != null) ? (new AnnotationOverlayRenderer[] { overlay })
					: null;
		}

		@Override
		public int getCount() {
			// The left margin that centres the page at the view's current zoom.
			return indexAt(outerView().zoom);
		}

		@Override
		public void invalidate() {
			overlay.buildPendingLinks();
		}

		@Override
		public float getScale() {
			return scale;
		}

		@Override
		public float getOffset() {
			return offset;
		}

		@Override
		public int indexAt(float scale) {
			// Centring margin is half the space left beside the page, e.g. a 1080 px view and a
			// 900 px page give 90; it is 0 once the page is wider than the view.
			if (!containsOffset(scale)) {
				int pageWidth = pageAt(scale);
				return (outerView().getViewWidth() - pageWidth) / 2;
			}
			return 0;
		}

		@Override
		public int getLength() {
			return pageAt(outerView().zoom);
		}

		@Override
		public boolean isScrollable() {
			return overlay.page.isFirst();
		}

		@Override
		public boolean canScrollBy(float delta) {
			return true;
		}

		@Override
		public float getFraction(boolean fitOnScreen) {
			// true returns the fit-width scale held in offset; false returns the fit-height scale
			// held in scale.
			return fitOnScreen ? offset : scale;
		}

		@Override
		public int positionOf(float scale) {
			if (overlay.page == null)
				return 0;
			// Page height in pixels at the given scale, or 0 without a page.
			return (int) overlay.page.layout.getScaledBounds(scale).height();
		}

		@Override
		public void reset() {
			// Trace: a 1080x1920 view and a page 1500 high with width 1000 at scale 1 give scale
			// 1920/1500 = 1.28 and offset 1080/1000 = 1.08. Since 1.28 > 1.08, scale is clamped to
			// 1.08, so the page never starts wider than the view. In landscape, scale always ends
			// equal to offset.
			scale = 0;

			BaseRenderView renderView = outerView();
			float height = renderView.getViewHeight();
			float width = renderView.getViewWidth();

			if (overlay.page != null)
				scale = height / overlay.page.layout.height;

			offset = ((width) / pageAt(1));

			if (scale > offset || height < width)
				scale = offset;
		}

		@Override
		public int pageAt(float scale) {
			if (overlay.page == null)
				return 0;

			return (int) overlay.page.layout.getScaledBounds(scale).width();
		}

		@Override
		public int getCurrentIndex() {
			return positionOf(outerView().zoom);
		}

		@Override
		public boolean hasItems() {
			return outerView().fitWidth;
		}

		@Override
		public void draw() {
			// The timer gets only a weak reference to this view, and its Disposable is kept in the
			// view's disposables.
			outerView().disposables.add(overlay.startRefreshTimer(new WeakReference<BaseRenderView>(SinglePageNewspaperView.this)));
		}

		public void drawBox(Canvas canvas, float left, float top, float scale, boolean displayBox) {
			// Missing pages and CoverPage placeholders draw nothing.
			if (overlay.page == null || (overlay.page instanceof CoverPage))
				return;

			overlay.drawOverlay(canvas, scale, left, top, displayBox);

			SinglePageNewspaperView outerView = outerView();
			if (outerView.previewHandler != null && overlay.isHidden(outerView.previewHandler)) {
				// The badge is placed at the horizontal centre of the drawn page.
				outerView.getNewspaperRenderView().updatePageBadge(overlay.page.number, left + (getLength() / 2.f),
						overlay.canInteract(),
						outerView.previewHandler != null && outerView.previewHandler.hasPage(overlay.page.number));
			}

			// The more icon is given a square whose side is the page's scaled width.
			int size = overlay.page != null ? (int) overlay.page.layout.getScaledBounds(scale).width() : 0;
			overlay.drawMoreIcon(canvas, left, top, size, size, true);
		}

		public static void setPage(SinglePageBox info, DocumentPage page, boolean force) {
			AnnotationOverlayRenderer overlay = info.overlay;
			// Reloads only when forced or when the page differs, so repeated calls with the same
			// page keep the existing overlay.
			if (force || overlay.page != page) {
				overlay.setPage(page);
				info.reset();

				SinglePageNewspaperView outerView = info.outerView();
				Rect pageRect = BaseRenderView.insetRect(new Rect(0, 0, outerView.getViewWidth(), outerView.getViewHeight()));
				if (overlay.page != null) {
					// The listener receives the page number, the inset view rectangle and the
					// box's base scale.
					overlay.setListener(new BaseRenderView.PageRenderListener(overlay.page.number, pageRect, info.getFraction(outerView.fitWidth)));
				}
			}
		}
	}

	@Override
	public PageContent getDisplayBox() {
		return currentBox;
	}

	@Override
	public ReadingMap.PageData[] getRenderViewReadingMapData() {
		// Horizontal values are fractions of the page width and vertical values fractions of the
		// page height (getCurrentIndex). Zoom is reported as a percentage of display density and
		// as a ratio to the base scale.
		return new ReadingMap.PageData[] { currentBox != null ? new ReadingMap.PageData(
				(-offsetX) / currentBox.getLength(),
				(-offsetY) / currentBox.getCurrentIndex(),
				(float) getViewWidth() / currentBox.getLength(),
				(float) getViewHeight() / currentBox.getCurrentIndex(),
				100.0F * zoom / DisplayUtils.density,
				zoom / currentBox.getFraction(fitWidth),
				1.0F,
				currentPage.number) : null };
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
		// A null page is ignored and leaves the current state unchanged.
		if (page == null)
			return;

		selectedArticle = null;
		currentPage = page;
		SinglePageBox.setPage(currentBox, page, force);

		fitWidth = isFitWidth();
		zoom = currentBox.getFraction(fitWidth);
		// Starts horizontally centred: at the base scale, getCount is the centring margin.
		offsetX = currentBox.getCount();
		offsetY = 0;

		// When zoomed, the neighbour slots keep whatever pages they already hold.
		if (!isZoomed()) {
			updateNextBox(force);
			updatePrevBox(force);
		}

		SinglePageBox cb = currentBox;
		cb.overlay.buildHotspots();
		cb.draw();
		cb.invalidate();

		postInvalidate();

		if (getListener() != null) {
			((NewspaperView.RenderViewListener) getListener()).onPageChanged(page);
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {

		// Every page view is parked off-screen at x = -500 with its tag cleared before each frame
		// is drawn.
		for (View view : (ArrayList<View>) getNewspaperRenderView().pageViews) {
			view.setTranslationX(-500);
			view.setTag(null);
		}

		if (currentBox != null
				&& currentBox.overlay.page != null) {
			AnnotationOverlayRenderer firstOverlay = currentBox.overlay;
			// With no selected article, the highlight flag is switched off.
			if (selectedArticle == null) {
				showArticleHighlight = false;
			}

			float pageOffset = offsetX;
			float pageTop = getPageTop(firstOverlay.page, zoom);
			float relativeOffsetY = offsetY + getPaddingTop();
			currentBox.drawBox(canvas, pageOffset + 0, relativeOffsetY + pageTop, zoom, true);

			if (!isScaling && showArticleHighlight) {
				DocPage currentLayout = currentPage.layout;
				float scale = zoom;
				float highlightTop = currentLayout.y * scale + relativeOffsetY;
				AnnotationOverlayRenderer overlay = currentBox.overlay;
				if (overlay != null && overlay.page != null) {
					Article currentArticle = selectedArticle;
					if (currentArticle != null && currentArticle.page.number == overlay.page.number) {
						// When the selected article is on this page, the highlight scale is the
						// zoom times the ratio of currentPage's layout height to the overlay
						// page's layout height.
						scale = scale * currentLayout.height / overlay.page.layout.height;
						highlightTop = currentBox.overlay.page.layout.y * zoom + (offsetY + getPaddingTop());
					}
				}
				drawArticleHighlight(canvas, offsetX, highlightTop + pageTop, scale);
			}

			// Neighbours are drawn at their own base scale, not at the current zoom, and without
			// the display box.
			if (nextSiblingBox.getLength() > 0) {
				float siblingNextBoxY = getPaddingTop() + getPageTop(nextSiblingBox.overlay.page, nextSiblingBox.getFraction(fitWidth));
				nextSiblingBox.drawBox(canvas, getSiblingNextX(),
						siblingNextBoxY,
						nextSiblingBox.getFraction(fitWidth), false);
			}

			if (prevSiblingBox.getLength() > 0) {
				float siblingPrevBoxY = getPaddingTop() + getPageTop(prevSiblingBox.overlay.page, prevSiblingBox.getFraction(fitWidth));
				prevSiblingBox.drawBox(canvas, getSiblingPrevX(),
						siblingPrevBoxY,
						prevSiblingBox.getFraction(fitWidth), false);
			}

			// Base drawing happens only when a current page exists.
			super.onDraw(canvas);
		}
	}

	@Override
	public final void handleTouch(MotionEvent event) {
		if (currentPage != null && isReady() && isShown() && isTouchEnabled() && getListener() != null) {
			DocumentPage visiblePage = currentBox.overlay.page;
			visiblePage = visiblePage != null ? visiblePage : currentPage;

			// Converts raw screen coordinates to unscaled page coordinates: subtract the offset
			// (and, for y, the padding and page top), then divide by zoom. E.g. rawX 500, offsetX
			// 100 and zoom 2 give x = 200.
			float relX = (event.getRawX() - offsetX) / zoom;
			float relY = (event.getRawY() - getPaddingTop() - offsetY - getPageTop(currentPage, zoom)) / zoom;

			onPageTouch(event, visiblePage, relX, relY);
		}
	}

	@Override
	public final void initGestures() {
		gestureDetector = new GestureDetector(getContext(), new BaseRenderView.GestureListener());
		gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Activity activity = NavigationController.ActivityUtil.getActivity(getContext());
				if (activity != null) {
					if (currentPage != null) {
						SinglePageBox info = currentBox;
						AnnotationOverlayRenderer overlay = info.overlay;
						DocumentPage page = overlay.page;
						if (page != null) {
							DocPage docPage = page.layout;
							if (docPage != null) {

								// Unlike handleTouch, the tap coordinates here stay at screen
								// scale when passed to onPageTap.
								float x = (e.getRawX() - offsetX);
								Rect rect = new Rect();
								// Below API 35 without a layout-fullscreen window, tap coordinates include the status bar
								final boolean subtractWindowFrame = (Build.VERSION.SDK_INT < 35) &&
										(activity.getWindow().getDecorView().getSystemUiVisibility()
												& View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0;
								if (subtractWindowFrame) {
									activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
								}
								// rect.top is 0 unless the window frame was read above.
								float y = e.getRawY() - rect.top - getPaddingTop() - offsetY - getPageTop(currentPage, zoom);
								boolean unlock = true;
								boolean handled = onPageTap(overlay, x, y, true, unlock);

								return handled;
							}
						}
					}
				}
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				stopScrolling();
				float bottom = getPageTop(currentPage, zoom);

				// Only double taps below the page top react: zoomAt runs when canZoom is true, and
				// otherwise the zoom is reset.
				if (e.getRawY() > bottom + getPaddingTop()) {
					if (!canZoom()) {
						resetZoom();
					} else {
						return zoomAt(currentBox, fitWidth, null, e.getRawX(), e.getRawY() - bottom, null);
					}
				}
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return false;
			}
		});
		// Pinch input goes through SafeScaleGestureDetector, so an IllegalArgumentException from
		// pointer data is logged and the event treated as unhandled.
		scaleDetector = new SafeScaleGestureDetector(getContext(), new BaseRenderView.ScaleListener());
		setOnTouchListener(new BaseRenderView.TouchListener());
	}

}
