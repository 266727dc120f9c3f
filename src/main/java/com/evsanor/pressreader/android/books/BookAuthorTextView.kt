/*
 * Styles a book-author label in code and does not rely on a theme attribute. Each of the three
 * constructors calls applyStyle after super, so the fixed appearance, colour, trailing arrow icon,
 * padding and centring override anything the same properties got from XML attributes.
 */
package com.evsanor.pressreader.android.books

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.hola.ipad.stdviewer.R
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class BookAuthorTextView : AppCompatTextView {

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
        // This is set after the text appearance so that this colour wins over any colour the style
        // carries.
        setTextColor(ContextCompat.getColor(context, R.color.colorOnSecondary))

        // getDrawable may return null; the end drawable is then cleared, but padding and gravity
        // are still applied.
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_book_details_next)?.apply{
            // The tint matches the text colour, so the arrow and the label share one colour.
            DrawableCompat.setTint(this, ContextCompat.getColor(context, R.color.colorOnSecondary))
        }
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        compoundDrawablePadding = context.resources.getDimensionPixelOffset(R.dimen.book_details_author_compound_drawable_padding)
        gravity = Gravity.CENTER
    }
}
