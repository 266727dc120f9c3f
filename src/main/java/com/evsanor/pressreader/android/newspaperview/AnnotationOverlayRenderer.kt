/*
 * Keeps a bound DocumentPage and builds overlay data from it: tappable regions from its links,
 * articles and blocked areas, and a queue of articles with pending links. bindPage resets
 * everything when a different page arrives, buildHotspots and buildPendingLinks then fill the
 * collections, and drawHotspots paints the visible regions and returns their hit rectangles.
 * drawMoreIcon draws a menu icon and a triangular corner marker and records the marker's bounds.
 * loadPageBitmap merges the page's two bitmaps into one RGB_565 bitmap, and startRefreshTimer
 * polls every 100 ms until its predicate fails.
 */
package com.evsanor.pressreader.android.newspaperview

import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import app.di2.AppContainer
import app.newspaper.listeners.HostActivity
import app.ui.CommentBubble
import display.DisplayUtils
import fj.PageRenderer
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import app.dialogs.Restrictions
import model.DocumentPage
import events.PreviewEventHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import io.reactivex.internal.operators.observable.ObservableInterval
import io.reactivex.internal.operators.observable.ObservableTakeWhile
import io.reactivex.internal.operators.observable.ObservableLastMaybe
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver

abstract class AnnotationOverlayRenderer {
    abstract fun canInteract(): Boolean
    abstract fun setListener(listener: BaseRenderView.PageRenderListener)
    abstract val activityHost: HostActivity
    abstract fun drawOverlay(canvas: Canvas, characterOffsetX: Float, characterOffsetY: Float, scale: Float, isZooming: Boolean)

    @JvmField var page: DocumentPage? = null
    @JvmField val items = ArrayList<RectF>()
    /**
     * Stays null until buildHotspots runs; once it holds a list, even an empty one, buildHotspots
     * returns at once, so only reset clears it for a rebuild.
     */
    var hotspots: ArrayList<AnnotationItem>? = null
    var pendingLinks: ConcurrentLinkedQueue<PendingLink>? = null

    /**
     * Volatile so that a write made on one thread is seen on others; bindPage treats a non-null
     * bitmap for the same page as already bound.
     */
    @Volatile
    var cachedBitmap: Bitmap? = null

    var task: RenderResources? = null
    var selected: AnnotationItem? = null
    var serviceHasPopup = false

    @Volatile
    var scale = 1f

    val showIcon: Boolean
    val iconBounds = RectF()
    val moreIcon: Drawable
    val cornerBitmap: Bitmap
    val rotatedCornerBitmap: Bitmap

    init {
        val container = AppContainer.instance
        val resources: Resources = container.appContext.resources
        showIcon = container.appConfiguration.pageMenu.enabled
        val color = resources.getColor(R.color.colorOnSecondary)
        moreIcon = resources.getDrawable(R.drawable.ic_more_vert_24dp)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = color
        paint.alpha = 60
        val size = iconHitSize
        // Triangular corner marker; the rotated copy is used for right-aligned pages
        cornerBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val path = Path()
        path.moveTo(0f, 0f)
        path.lineTo(0f, size.toFloat())
        path.lineTo(size.toFloat(), 0f)
        Canvas(cornerBitmap).drawPath(path, paint)
        val matrix = Matrix()
        // Rotating by 90 degrees clockwise moves the right angle from the top-left to the
        // top-right corner, and createBitmap fits the result into a bitmap of the same size for
        // right-aligned pages.
        matrix.postRotate(90f)
        rotatedCornerBitmap = Bitmap.createBitmap(cornerBitmap, 0, 0, cornerBitmap.width, cornerBitmap.height, matrix, true)
    }

    /**
     * Starts from an empty queue every time, so a missing page, pending links disabled for the
     * issue, or the setting being off leaves the queue empty rather than null; the return inside
     * let exits the whole method.
     */
    fun buildPendingLinks() {
        pendingLinks = ConcurrentLinkedQueue()
        page?.let { page ->
            if (page.document?.getIssue()?.pendingLinksDisabled == true) {
                return
            }
            if (AppContainer.instance.appConfiguration.pageLinks.showPendingLinks) {
                page.articles?.takeIf { it.size > 0 }?.forEach {
                    val layout = it.getLayout(false)
                    if (it.linkCount > 0 && layout?.regions?.takeIf { it.isNotEmpty() }?.get(0) != null) {
                        pendingLinks!!.add(PendingLink(it))
                    }
                }
            }
        }
    }

    fun buildHotspots() {
        page?.let { page ->
            hotspots?.run { return }
            // When remote config marks the app restricted or contact links are turned off, phone,
            // email and URL links are dropped.
            val isRestrictedEnv = AppContainer.instance.remoteConfig.isRestricted() || !AppContainer.instance.appConfiguration.pageLinks.enableContactLinks
            hotspots = ArrayList()

            if ((page.articles?.size ?: 0) <= 0 && (page.links?.size ?: 0) <= 0 && (page.blockedAreas?.size ?: 0) <= 0) {
                return
            }

            page.links?.takeIf { it.size > 0 }?.forEach { link ->
                if (isRestrictedEnv && (link.type.equals("Phone", true) || link.type.equals("Email", true) || link.type.equals("Url", true))) {
                    return@forEach
                }

                if (link.type.equals("Phone", true)) {
                    try {
                        // Phone links need telephony hardware; on a device without it the link is
                        // skipped, and if the check throws, the exception is logged and the link
                        // is skipped.
                        if (!AppContainer.instance.appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                            return@forEach
                        }
                    } catch (ex: Exception) {
                        Timber.Forest.e(ex)
                        return@forEach
                    }
                }
                // Merges consecutive rects sharing a bottom edge into one line region
                var bounds: Rect? = null
                link.rects?.takeIf { it.size > 0 }?.forEach {
                    if (bounds == null) {
                        bounds = it.toRect()
                    } else {
                        if (bounds!!.bottom == it.y + it.height) {
                            bounds!!.right = max(bounds!!.right, it.x + it.width)
                            bounds!!.left = min(bounds!!.left, it.x)
                        } else {
                            hotspots?.add(HighlightRegion(RectF(bounds!!), 1, link))
                            bounds = it.toRect()
                        }
                    }
                }
                // Adds the last span, which the loop never adds itself.
                bounds?.run {
                    val bounds = this
                    hotspots?.add(HighlightRegion(RectF(bounds), 1, link))
                }
            }
            // For each article, the media link area and up to two anchor areas become mode 1
            // regions, and each layout region becomes a mode 0 region tied to the article.
            page.articles?.forEach { article ->
                article.mediaLink?.let { link ->
                    link.area?.let {
                        hotspots?.add(HighlightRegion(it.scaled(1.0f), 1, link))
                    }
                }
                article.firstAnchor?.let { anchor ->
                    anchor.area?.let {
                        hotspots?.add(HighlightRegion(it.scaled(1.0f), 1, anchor))
                    }
                }
                article.secondAnchor?.let { anchor ->
                    anchor.area?.let {
                        hotspots?.add(HighlightRegion(it.scaled(1.0f), 1, anchor))
                    }
                }
                article.getLayout(false)?.let { layout ->
                    layout.regions?.takeIf { it.size > 0 }?.forEach {
                        hotspots?.add(HighlightRegion(RectF(it.toRect()), 0, article))
                    }
                }
            }

            if (Restrictions.isEnabled()) {
                page.blockedAreas?.forEach {
                    hotspots?.add(HighlightRegion(RectF(it.rect.toRect()), 3, it))
                }
            }
        }
    }

    /**
     * Clears hitRectsOutput first, so it is empty after an early return. The canvas rectangle is
     * shifted by minus the page origin: with fromX 100, page.bounds.x 50 and scale 2, toX is 200
     * and the bounds start at x -200.
     */
    fun drawHotspots(items: Collection<AnnotationItem>?, canvas: Canvas, fromX: Float, fromY: Float, scale: Float, scaledCharOffsetFromCenterX: Float, hitRectsOutput: ArrayList<RectF>?) {
        hitRectsOutput?.clear()
        if (items.isNullOrEmpty() || page == null) {
            return
        }
        val bounds = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val toX = fromX + page!!.bounds.x * scale
        val toY = fromY + page!!.bounds.y * scale
        bounds.offset(-toX, -toY)

        var highlightCount = 0

        for (it in items) {
            if (!shouldDrawHotspot(activityHost, it) || !it.isVisibleIn(bounds, scale)) {
                continue
            }

            // Only mode 0 highlight regions advance the counter. With five animators the index is
            // (count / 5) % 5, so highlights 0 to 4 use animator 0, highlights 5 to 9 use animator
            // 1, and highlights 25 to 29 wrap back to animator 0. All other items use animator 0.
            val index = if (it is HighlightRegion && it.mode != 1 && it.mode != 3) ((highlightCount++ / frameAnimators.size) % frameAnimators.size) else 0
            // Maps the animator's value from 0..60 to a progress from 0 to 1, so 30 gives 0.5.
            val progress = (frameAnimators[index].animatedValue as Int) * 1.0f / 60.0f
            val rect = it.draw(canvas, toX, toY, scale, scaledCharOffsetFromCenterX, it == selected, progress)
            if (hitRectsOutput != null && rect != null) {
                hitRectsOutput.add(rect)
            }
        }
    }

    /**
     * Places the icon padding pixels inside the page's top corner. With x 0, width 500, size 48
     * and padding 4, a right-aligned icon spans x 448 to 496 and a left-aligned one spans x 4 to
     * 52, both from y 4 to 52. The corner marker sits flush in the same corner, and its rectangle,
     * truncated to whole pixels on the left, is stored in iconBounds.
     */
    fun drawMoreIcon(canvas: Canvas, x: Float, y: Float, offset: Int, width: Int, alignRight: Boolean) {
        if (!showIcon) {
            return
        }

        val size = iconSize
        val padding = iconPadding
        val left = x.toInt().let { if (alignRight) it + width - size - padding else it + padding }
        val top = y.toInt() + padding
        val right = left + size
        val bottom  = top + size
        moreIcon.run {
            setBounds(left, top, right, bottom)
            draw(canvas)
        }
        val bitmap = if (alignRight) rotatedCornerBitmap else cornerBitmap
        bitmap?.run {
            canvas.drawBitmap(bitmap, if (alignRight) x + width - bitmap.width else x, y, null)
            val cornerLeft = (if (alignRight) x + width - bitmap.width else x).toInt().toFloat()
            iconBounds.set(cornerLeft, y, cornerLeft + bitmap.width, y + bitmap.height)
        }
    }

    /**
     * The overlay is hidden when no page is bound, when the subclass forbids interaction, or when
     * the issue's service uses a popup and the preview handler rejects this page number; with no
     * handler the popup rule does not apply.
     */
    fun isHidden(previewEventHandler: PreviewEventHandler?): Boolean {
        return page == null || !canInteract() || (serviceHasPopup && previewEventHandler != null && !previewEventHandler.isPageAllowed(page!!.pageNumber))
    }

    /**
     * Needs a bound page with a document and an issue, or the !! operators throw. Slot 0 holds the
     * base bitmap and slot 1 a second bitmap that is drawn over it. The method returns slot 0,
     * which is null when nothing was loaded.
     */
    fun loadPageBitmap(size: Int): Bitmap? {
        val bmp = PageRenderer.loadPageBitmaps(page!!.document!!.getIssue()!!.getPath(), page!!.number, size)
        if (bmp.isNullOrEmpty()) {
            return null
        }

        try {
            bmp[0]?.run {
                // RGB_565 uses two bytes per pixel instead of four and has no alpha channel; the
                // original bitmap is recycled once it has been copied.
                if (config != Bitmap.Config.RGB_565) {
                    val bmp565 = Bitmap.createBitmap(bmp[0]!!.width, bmp[0]!!.height, Bitmap.Config.RGB_565)
                    val canvas = Canvas(bmp565)
                    val paint = Paint()
                    paint.color = Color.BLACK
                    canvas.drawBitmap(bmp[0]!!, 0f, 0f, paint)
                    bmp[0]?.recycle()
                    bmp[0] = bmp565
                }
            }

            bmp[0]?.let { b ->
                bmp[1]?.let { m ->
                    val canvas = Canvas(b)
                    val matrix = Matrix()
                    // Scales the second bitmap uniformly to the base width, so a 1000 px base and
                    // a 500 px layer give a factor of 2 on both axes; the layer is then recycled
                    // and its slot cleared.
                    if (b.width != m.width) {
                        val scale = b.width.toFloat() / m.width
                        matrix.postScale(scale, scale)
                    }
                    canvas.drawBitmap(m, matrix, Paint())
                    m.recycle()
                    bmp[1] = null
                }
            } ?: run {
                bmp[1]?.run {
                    if (config != Bitmap.Config.RGB_565) {
                        val bmp565 = Bitmap.createBitmap(bmp[1]!!.width, bmp[1]!!.height, Bitmap.Config.RGB_565)
                        val canvas = Canvas(bmp565)
                        val paint = Paint()
                        paint.color = Color.BLACK
                        canvas.drawBitmap(bmp[1]!!, 0f, 0f, paint)
                        bmp[1]?.recycle()
                        bmp[1] = bmp565
                    }
                    bmp[0] = bmp[1]
                    bmp[1] = null
                }
            }
        } catch (e: OutOfMemoryError) {
            Timber.e(e)
        }

        return bmp[0]
    }

    /**
     * Releases the render task, recycles the cached bitmap, and sets hotspots and pendingLinks
     * back to null so the next build starts over.
     */
    open fun reset() {
        task?.release()
        task = null
        selected = null
        cachedBitmap?.recycle()
        cachedBitmap = null
        hotspots?.clear()
        hotspots = null
        pendingLinks?.clear()
        pendingLinks = null
        page = null
    }

    open fun bindPage(page: DocumentPage?) {
        // Binding the same page again is skipped only while a cached bitmap exists; otherwise even
        // the same page goes through a full reset.
        if (this.page == page && cachedBitmap != null) {
            return
        }
        reset()
        this.page = page
        val issue = page?.document?.getIssue()
        if (issue != null) {
            val service: Service? = AppContainer.instance.accountManager.findService(issue.getServiceName())
            serviceHasPopup = service != null && service.hasPopup
            return
        }
        serviceHasPopup = false
    }

    /**
     * Builds the Rx chain by hand. It emits a tick at once and then every 100 ms on the
     * computation scheduler, moves each tick to the main thread, keeps ticks while
     * StaleRenderPredicate holds, and passes only the last kept tick to PostRenderConsumer. If the
     * predicate fails on the first tick, nothing is delivered. The returned observer is a
     * Disposable that the caller can dispose.
     */
    fun startRefreshTimer(weakRef: WeakReference<*>): MaybeCallbackObserver<*> {
        val unit = TimeUnit.MILLISECONDS
        val scheduler = Schedulers.computation()
        ObjectHelper.requireNonNull(unit, "unit is null")
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        // Ticks every 100 ms, delivered on the main thread, while the predicate holds
        val ticks = ObservableInterval(max(0L, 0L), max(0L, 100L), unit, scheduler).observeOn(AndroidSchedulers.mainThread())
        val whileActive = ObservableTakeWhile(ticks, StaleRenderPredicate(this, weakRef))
        val completion = ObservableLastMaybe(whileActive)
        val observer = MaybeCallbackObserver(PostRenderConsumer(this, weakRef), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        completion.subscribe(observer)
        return observer
    }

    /** Binds the page (see bindPage); Java callers set the page through this. */
    open fun setPage(page: DocumentPage?) {
        bindPage(page)
    }

    companion object {
        val iconSize = DisplayUtils.dpToPx(24)
        /**
         * The hit size is 2.1 times the icon size, truncated, so 48 px gives 100 px; it is also
         * the side of the corner marker.
         */
        val iconHitSize = (iconSize * 2.1).toInt()
        val iconPadding = DisplayUtils.dpToPx(2)

        val frameAnimators = arrayOf(
                ValueAnimator.ofInt(0, 60),
                ValueAnimator.ofInt(0, 60),
                ValueAnimator.ofInt(0, 60),
                ValueAnimator.ofInt(0, 60),
                ValueAnimator.ofInt(0, 60)
        )

        /**
         * Subscribers and users whose host reports access see every item. Other users see neither
         * comment bubbles nor mode 0 regions, while all other items stay visible. A
         * NullPointerException during the check is logged and hides the item.
         */
        fun shouldDrawHotspot(hostActivity: HostActivity, item: AnnotationItem?): Boolean {
            try {
                return AppContainer.instance.userState.isSubscribed || hostActivity.getAccessState().hasAccess() || (item !is CommentBubble && (item !is HighlightRegion || item.mode != 0))
            } catch (ex: NullPointerException) {
                Timber.e(ex)
            }

            return false
        }
    }
}
