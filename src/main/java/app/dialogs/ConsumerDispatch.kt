/*
 * Applies a value emitted by an RxJava stream to a target object, with kind choosing what the
 * target is and what happens. Kind 0 updates an OrderHelper from a service issue result, 1
 * finishes a catalog load, 2 renders one page tile, and any other kind refreshes an ArticleHost's
 * controller. The target and the value are cast to the types that kind expects, so a kind paired
 * with the wrong target or value throws ClassCastException inside accept. Kind 2 uses the render
 * task's fields as shared state: pendingRequest, currentRequest and lastCompleted decide whether a
 * request runs, buffer is the reusable bitmap, and the task's monitor guards the cache lookup and
 * the render.
 */
package app.dialogs

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import io.reactivex.functions.Consumer
import app.di2.AppContainer
import app.search.Catalog
import bus.EventBus
import events.ProfileEventJ
import logging.Logger
import reader.ArticleHost
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.Random
import kotlin.math.ceil

/**
 * kind and target have to be given as a matching pair, because accept casts target to the type
 * that kind expects.
 */
class ConsumerDispatch(val kind: Int, val target: Any?) :
    Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            // Runs while holding the OrderHelper's monitor, so this update cannot interleave with
            // other code that locks the same helper.
            0 -> {
                val c = target as OrderHelper
                val result = value as OrderHelper.ServiceIssue
                synchronized(c) {
                    // When a tag is set and the result names a service other than the current
                    // state's, the new service is pushed to the ArticleDetailsView reached through
                    // the tag.
                    if (c.tag != null && result.service != c.state.service) {
                        ((c.tag as com.google.firebase.messaging.y0_2).b as ArticleDetailsView).service =
                            result.service
                    }
                    // Success is reported only when the result's code equals the state's code; on
                    // a mismatch nothing is notified.
                    if (c.state.code == result.code) {
                        c.notifyResult(true)
                    }
                }
            }
            1 -> {
                val c = target as Catalog
                val items = value as List<*>
                // Data has arrived, so any pending retry is dropped.
                c.retryPending = false
                // If a reload was asked for during the load, the catalog is cleared and no dates
                // are saved and no event is posted.
                if (c.reloadPending) {
                    c.clearCatalog()
                } else {
                    c.hasItems = null
                    // Stores the update time and the current language under keys that end in the
                    // service name, so each service keeps its own pair.
                    AppContainer.getInstance().getLanguageConfig().prefs.edit()
                        .putLong("CatalogUpdateDate_" + c.service.name, Date().time)
                        .putString(
                            "ITEMS_UPDATE_DATE_LANGUAGE_" + c.service.name,
                            Catalog.currentLanguageCode
                        )
                        .apply()
                    // Subscribers get the catalog together with the list of items that was just
                    // loaded.
                    EventBus.instance.post(ProfileEventJ(c, items))
                }
            }
            2 -> {
                val c = target as BaseRenderView.TileRenderTask
                // A null request, or one that is no longer current for the viewport, does nothing
                // at all, and currentRequest is left unchanged.
                val request = value as BaseRenderView.TileRequest?
                if (request != null && c.isCurrent(request, c.viewport)) {
                    val handler = c.view.previewHandler
                    // The request runs only when the page's document is available, it was not the
                    // last one completed, it is not already rendering, and it is still the pending
                    // one.
                    if (handler != null && handler.getDocument(request.page, true) != null
                        && request != c.lastCompleted
                        && request != c.currentRequest
                        && request == c.pendingRequest
                    ) {
                        // Everything below runs on this thread at the lowest priority.
                        Thread.currentThread().priority = Thread.MIN_PRIORITY
                        // Marking the request as current makes a duplicate arrival fail the check
                        // above until currentRequest is cleared at the end.
                        c.currentRequest = request
                        val pdf = c.view.previewHandler!!.getDocument(
                            request.page,
                            true
                        )
                        // Page size in pixels at the request's scale, for example a width of 600
                        // at scale 1.5 gives 900; renderSlice uses these values.
                        val pageWidth =
                            (pdf!!.getWidth(request.page) * request.scale).toInt()
                        val pageHeight =
                            (pdf.getHeight(request.page) * request.scale).toInt()
                        var bitmap: Bitmap? = null
                        val viewWidth = c.view.width
                        val viewHeight = c.view.height
                        // If the view has not been laid out yet (zero size), bitmap stays null and
                        // only the final cleanup runs.
                        if (viewWidth > 0 && viewHeight > 0) {
                            // Each side is rounded up to whole 256 px blocks plus one spare block,
                            // for example a height of 1000 gives ceil(3.9) + 1 = 5 blocks, which
                            // is 1280.
                            val pw = (ceil((viewHeight / 256.0f).toDouble()) + 1.0).toInt() * 256
                            val ph = (ceil((viewWidth / 256.0f).toDouble()) + 1.0).toInt() * 256
                            try {
                                // A new buffer is made only when it is missing, recycled, or
                                // either dimension differs. Width comes from ph and height from
                                // pw.
                                if (c.buffer == null || c.buffer!!.isRecycled || c.buffer!!
                                        .width != ph || c.buffer!!.height != pw
                                ) {
                                    // This allocation can throw OutOfMemoryError; the catches
                                    // below only log it, and bitmap then stays null, so nothing is
                                    // rendered.
                                    c.buffer = Bitmap.createBitmap(ph, pw, Bitmap.Config.ARGB_8888)
                                    val tmpCanvas = Canvas(c.buffer!!)
                                    // A new buffer is filled with one solid color before it is
                                    // first used.
                                    tmpCanvas.drawColor(-0x1)
                                }
                                // bitmap points at the shared buffer itself, so whatever is drawn
                                // below changes c.buffer.
                                bitmap = c.buffer
                            } catch (e: OutOfMemoryError) {
                                Logger.log(e)
                            } catch (e: Exception) {
                                Logger.log(e)
                            }
                        }
                        if (bitmap != null) {
                            // The pending request is checked again because it may have changed
                            // while the buffer was being prepared; if it changed, the buffer is
                            // recycled without rendering.
                            if (request == c.pendingRequest) {
                                // true when the tile came from the cache or was rendered
                                val render = synchronized(c) {
                                    // The document is fetched again under the lock, and a null or
                                    // released one ends the attempt with false.
                                    val document = c.view.previewHandler!!.getDocument(
                                        request.page,
                                        true
                                    )
                                    if (document == null || document.isReleased()) {
                                        return@synchronized false
                                    }
                                    // A mutable copy is made before the buffer is cleared; the
                                    // watermark text is drawn on this copy, which is then drawn
                                    // back over the rendered page.
                                    val tmpBitmap = bitmap!!.copy(bitmap.config, true)
                                    val tmpCanvas = Canvas(tmpBitmap)
                                    val bCanvas = Canvas(bitmap)
                                    bCanvas.drawColor(-0x1)
                                    val slice = request.rect
                                    // Cached tiles live under the tile cache directory, one folder
                                    // per page number.
                                    val tileCacheDir = BaseRenderView.tileCacheDir(c.view)
                                    val pageCacheDir = File(
                                        tileCacheDir,
                                        request.page.toString()
                                    )
                                    // The file name holds the scale times 100 with no decimals and
                                    // the rect's string form, so scale 1.5 gives names that start
                                    // with "tile-150-".
                                    val tileFile = File(
                                        pageCacheDir, String.format(
                                            Locale.US, "tile-%.0f-%s", request
                                                .scale * 100, request.rect
                                        )
                                    )
                                    // An empty file counts as missing, and rendering goes ahead.
                                    if (tileFile.exists() && tileFile.length() > 0) {
                                        try {
                                            val opts = BitmapFactory.Options()
                                            // RGB_565 uses 2 bytes per pixel instead of the 4 used
                                            // by the ARGB_8888 buffer.
                                            opts.inPreferredConfig = Bitmap.Config.RGB_565
                                            val tile =
                                                BitmapFactory.decodeFile(
                                                    tileFile.getAbsolutePath(),
                                                    opts
                                                )
                                            if (tile != null) {
                                                // A cache hit returns true at once, so the tile is
                                                // not rendered again, gets no new watermark and is
                                                // not saved again.
                                                bCanvas.drawBitmap(tile, 0f, 0f, null)
                                                return@synchronized true
                                            }
                                        } catch (e: Throwable) {
                                            // A decode failure is logged, and the tile is then
                                            // rendered as if there were no cache file.
                                            Logger.log(e)
                                        }
                                    }
                                    var renderSuccess = false
                                    var slow = false
                                    try {
                                        val now = System.currentTimeMillis()
                                        val page = request.page
                                        val x = slice.left
                                        val y = slice.top
                                        val width = slice.width()
                                        val height = slice.height()
                                        val zoomX = request.scale
                                        val zoomY = request.scale
                                        renderSuccess =
                                            document.renderPageSliceToBitmapWithBackground(
                                                bitmap,
                                                page,
                                                x,
                                                y,
                                                width,
                                                height,
                                                zoomX,
                                                zoomY,
                                                c.view.renderFlags
                                            )
                                        // A render that takes more than 1000 ms counts as slow,
                                        // and only slow renders are written to the cache below.
                                        slow = System.currentTimeMillis() - now > 1000
                                        // The watermark is added only after a successful render
                                        // and only while the feature setting is enabled.
                                        if (renderSuccess
                                            && AppContainer.getInstance().getAppConfiguration().featureSettings.enabled
                                        ) {
                                            val sInfo =
                                                AppContainer.getInstance().getAccountManager().findService(
                                                    c.view.session.newspaper.getIssue().getServiceName()
                                                )
                                            val watermark =
                                                c.view.watermarkFormatter
                                                    .format(sInfo)
                                            val wmWidth = 512
                                            val wmHeight = 512
                                            // The ranges are inclusive, so a width of 1024 gives
                                            // wmX = 0, 1, 2; the last column starts right at the
                                            // bitmap's edge.
                                            for (wmX in 0..bitmap.getWidth() / wmWidth) {
                                                for (wmY in 0..bitmap.getHeight() / wmHeight) {
                                                    // The first column gets an offset of 0..49; other
                                                    // columns get nextInt(100) - 50, which is -50..49,
                                                    // added to wmX * 512, so wmX = 1 falls between 462
                                                    // and 561.
                                                    val left = (Random().nextInt(
                                                        50 + if (wmX == 0) 0 else 50
                                                    ) - (if (wmX == 0) 0 else 50) + wmX * wmWidth).toFloat()
                                                    // Rows are jittered the same way, and the text size
                                                    // is added so that the baseline of row 0 sits below
                                                    // the top edge.
                                                    val top =
                                                        wmY * wmHeight + c.view.textPaint.textSize + (Random().nextInt(
                                                            50 + if (wmY == 0) 0 else 50
                                                        ) - if (wmY == 0) 0 else 50)
                                                    tmpCanvas.drawText(
                                                        watermark,
                                                        left,
                                                        top,
                                                        c.view.textPaint
                                                    )
                                                }
                                            }
                                            bCanvas.drawBitmap(
                                                tmpBitmap,
                                                0f,
                                                0f,
                                                c.view.bitmapPaint
                                            )
                                        }
                                    } catch (e: Exception) {
                                        // Any exception while rendering or watermarking is logged
                                        // and makes the result false, so the cache write below is
                                        // skipped.
                                        Logger.log(e)
                                        return@synchronized false
                                    }
                                    if (renderSuccess && slow) {
                                        try {
                                            // A failed save is only logged and does not change the
                                            // result.
                                            BaseRenderView.saveTile(c.view, bitmap, tileFile)
                                        } catch (e: Throwable) {
                                            Logger.log(e)
                                        }
                                    }
                                    renderSuccess
                                }
                                // When the result is false, the buffer is neither handed to slices
                                // nor recycled, and the next request can reuse it.
                                if (render) {
                                    var bitmapChanged = false
                                    if (request.slices.size > 0) {
                                        for (slice in request.slices) {
                                            val sliceRect = slice.rect
                                            // Only slices that have a rect and overlap this tile
                                            // are redrawn from the buffer.
                                            if (sliceRect != null && Rect.intersects(
                                                    request.rect,
                                                    sliceRect
                                                )
                                            ) {
                                                // Each matching slice gets the bitmap that
                                                // renderSlice returns, which may be null.
                                                slice.bitmap =
                                                    BaseRenderView.TileRenderTask.renderSlice(
                                                        slice,
                                                        bitmap,
                                                        request.rect,
                                                        pageWidth,
                                                        pageHeight
                                                    )
                                                if (slice.bitmap != null) {
                                                    bitmapChanged = true
                                                }
                                            }
                                        }
                                    }
                                    // Recycling here means the next request finds
                                    // buffer.isRecycled and allocates a new buffer.
                                    bitmap!!.recycle()
                                    // The request is recorded as completed only if some slice got
                                    // a bitmap, a listener exists, the request is still current
                                    // and it is not complete; this makes a later identical request
                                    // fail the check at the start.
                                    if (bitmapChanged && c.listener != null && c.isCurrent(
                                            request,
                                            c.viewport
                                        ) && !request.isComplete
                                    ) {
                                        c.lastCompleted = request
                                    }
                                }
                            } else {
                                bitmap!!.recycle()
                            }
                        }
                        // Cleared whether or not anything was rendered, so the same request can be
                        // taken up again.
                        c.currentRequest = null
                        // Asks the view to redraw from this background thread.
                        c.view.postInvalidate()
                    }
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here.
                val c = target as ArticleHost
                c.controller?.refresh()
            }
        }
    }
}
