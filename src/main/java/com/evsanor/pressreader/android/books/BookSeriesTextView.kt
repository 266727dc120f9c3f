package com.evsanor.pressreader.android.books

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.hola.ipad.stdviewer.R

/**
 * Same styling as BookAuthorTextView, including its text appearance. Only the icon tint and
 * padding dimension differ.
 */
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
        // Text appearance goes first so the explicit color below overrides any color it carries.
        setTextAppearance(R.style.BookDetails_Author_Title)
        setTextColor(m3.b_2.d_2.a(context, R.color.colorOnSecondary))

        val drawable = m3.b_2.c_2.b(context, R.drawable.ic_book_details_next)?.apply{
            // The tint uses its own color resource, so the icon can differ from the text color.
            q3.b_2.g(this, m3.b_2.d_2.a(context, R.color.book_details_series_compound_drawable))
        }
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        compoundDrawablePadding = context.resources.getDimensionPixelOffset(R.dimen.book_details_series_compound_drawable_padding)
        gravity = Gravity.CENTER
    }
}
