package com.evsanor.pressreader.android.search

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.AutoCompleteTextView
import app.search2.SearchFilter
import app.search2.SearchResultBatch
import logging.Logger

/**
 * The text box of the search box with its suggestion drop-down. A load's answer (or error) is
 * shown only while the box still holds the text the load began with.
 */
class SearchAutoComplete @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AutoCompleteTextView(context, attrs) {

    companion object {
        /** The list's filter rebuilds the drop-down from the batch, which opens while the box has the focus. */
        @JvmStatic
        fun showResults(view: SearchAutoComplete, text: CharSequence, batch: SearchResultBatch<*>) {
            if (!TextUtils.equals(view.text, text)) return
            @Suppress("UNCHECKED_CAST")
            (view.adapter as? android.widget.Filterable)?.let { (it.filter as? SearchFilter<SearchResultBatch<*>>)?.applySuggestions(batch) }
            if (view.hasFocus() && view.adapter != null && !view.adapter.isEmpty) {
                view.showDropDown()
            }
        }

        /** The error is logged, and the drop-down of that text closes. */
        @JvmStatic
        fun showError(view: SearchAutoComplete, text: CharSequence, error: Throwable) {
            Logger.error(error)
            if (TextUtils.equals(view.text, text)) {
                view.dismissDropDown()
            }
        }
    }
}
