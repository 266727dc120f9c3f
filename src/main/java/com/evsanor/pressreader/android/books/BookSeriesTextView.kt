/*
 * Styles a book-series label in code, in the same way as the author label, but with its own tint
 * and padding resources. Each constructor calls applyStyle after super, so these values override
 * those from XML attributes.
 */
package com.evsanor.pressreader.android.books

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.hola.ipad.stdviewer.R
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class BookSeriesTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        applyStyle()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyStyle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        applyStyle()
    }

    fun applyStyle() {
        setTextAppearance(R.style.BookDetails_Author_Title)
        // This is set after the text appearance so that this colour wins over any colour in the
        // style.
        setTextColor(ContextCompat.getColor(context, R.color.colorOnSecondary))

        // Unlike the text, the arrow is tinted with a separate colour resource. If getDrawable
        // returns null, no end drawable is shown, but padding and gravity are still applied.
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_book_details_next)?.apply{
            DrawableCompat.setTint(this, ContextCompat.getColor(context, R.color.book_details_series_compound_drawable))
        }
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        compoundDrawablePadding = context.resources.getDimensionPixelOffset(R.dimen.book_details_series_compound_drawable_padding)
        gravity = Gravity.CENTER
    }
}
