/*
 * Renders a book genre as a padded chip by styling itself in every constructor. The padding,
 * background and text appearance are applied after super, so they replace values set through XML
 * attributes.
 */
package com.evsanor.pressreader.android.books

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.hola.ipad.stdviewer.R
import androidx.core.content.ContextCompat

class BookCategoryTextView : AppCompatTextView {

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
        val horizontalPadding = context.resources.getDimensionPixelOffset(R.dimen.book_details_genre_horizontal_padding)
        val verticalPadding = context.resources.getDimensionPixelOffset(R.dimen.book_details_genre_vertical_padding)
        // Left and right share one dimension and top and bottom share the other, which keeps the
        // chip symmetric.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        background = ContextCompat.getDrawable(context, R.drawable.background_book_details_genre)
        // setTextAppearance changes only text attributes, so the padding and background set above
        // stay in place.
        setTextAppearance(R.style.BookDetails_Genre_Title)
    }
}
