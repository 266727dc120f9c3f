package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import events.PreviewEventHandler
import model.Article

/**
 * The thumbnail of the issue page the article being read is on. A new page slides in from the
 * side the reader moves to (from the right going forward, from the left going back).
 */
class AnimatedPagePreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val pageImage = ImageView(context)
    private var pdfDocumentController: PreviewEventHandler? = null

    /** The page shown (its number in the issue), 0 before the first one. */
    var pageNumber = 0
        private set

    init {
        pageImage.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(pageImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The previews of the issue read, which tell which pages may be shown. */
    fun setPdfDocumentController(controller: PreviewEventHandler?) {
        pdfDocumentController = controller
    }

    /**
     * Shows the page of the article from its preview url (nothing when the url is empty or the
     * issue's previews do not allow the page); animate slides it in, forward from the right.
     */
    fun showPage(article: Article, url: String?, forward: Boolean, animate: Boolean) {
        val number = article.page?.number ?: 0
        pageNumber = number
        if (url.isNullOrEmpty() || pdfDocumentController?.isPageAllowed(number) == false) {
            Glide.with(this).clear(pageImage)
            pageImage.setImageDrawable(null)
        } else {
            Glide.with(this).load(url).into(pageImage)
        }
        pageImage.animate().cancel()
        if (animate && width > 0) {
            pageImage.translationX = if (forward) width.toFloat() else -width.toFloat()
            pageImage.animate().translationX(0f).setDuration(SLIDE_DURATION_MS).start()
        } else {
            pageImage.translationX = 0f
        }
    }

    /** Fades the preview from fromAlpha to toAlpha over duration ms, ending at the visibility. */
    fun animateVisibility(visibility: Int, duration: Long, fromAlpha: Float, toAlpha: Float) {
        animate().cancel()
        alpha = fromAlpha
        this.visibility = View.VISIBLE
        animate().alpha(toAlpha).setDuration(duration).withEndAction {
            this.visibility = visibility
            alpha = 1f
        }.start()
    }

    companion object {
        const val SLIDE_DURATION_MS = 250L
    }
}
