package com.evsanor.pressreader.android.search

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.hola.ipad.stdviewer.R

/**
 * The search box of the reading screens' toolbars: a search icon that opens a text box. The query
 * listener hears each change of the text (after a short pause) and the submit key; the close
 * listener hears the box being closed.
 *
 * Iconified, only the icon shows; expanded, the text box does. Unless setIconifiedByDefault(false)
 * is set, the box starts iconified.
 */
open class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** Told of the query as it changes and when it is submitted. */
    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String): Boolean

        fun onQueryTextChange(newText: String): Boolean
    }

    /** Told that the box was closed. */
    fun interface OnCloseListener {
        fun onClose()

        /** The box was emptied (its text given); told as a close. */
        fun onClose(text: String) = onClose()
    }

    /** Hands a change of the text to the query listener once the typing pauses. */
    class QueryTextWatcher(@JvmField val searchView: SearchView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            searchView.pendingQueryTask?.let { searchView.removeCallbacks(it) }
            val task = Runnable {
                searchView.pendingQueryTask = null
                searchView.queryListener?.onQueryTextChange(searchView.queryTextView.text.toString())
            }
            searchView.pendingQueryTask = task
            searchView.postDelayed(task, QUERY_DELAY_MS)
        }
    }

    val searchMagIcon = ImageView(context)

    @JvmField
    val queryTextView: EditText = SearchAutoComplete(context)

    /** The text box with its suggestion drop-down (the same view as queryTextView). */
    val searchInput: AutoCompleteTextView
        get() = queryTextView as AutoCompleteTextView

    /** The advanced search dialog of this box, made on its first use and reused after. */
    @JvmField
    var advancedSearchDialog: app.tasks.TextViewDialog? = null

    /** What the box reports its queries to (null before one is set). */
    fun getSearchController(): OnQueryTextListener? = queryListener

    /** Closed down to its icon. */
    val collapsed: Boolean
        get() = isIconified

    /** Closes the suggestion drop-down; with clearFocus the box gives up the focus too. */
    fun hideSuggestions(clearFocus: Boolean) {
        searchInput.dismissDropDown()
        if (clearFocus) {
            searchInput.clearFocus()
        }
    }

    /** The text box (the same view as queryTextView). */
    val searchEditText: EditText
        get() = queryTextView

    val textView: EditText
        get() = queryTextView

    @JvmField
    var onCloseListener: OnCloseListener? = null

    @JvmField
    var pendingQueryTask: Runnable? = null

    /** Clearing the text also closes the box. */
    @JvmField
    var closeOnClear = false

    /** Whether the box opens and closes with an animation. */
    var expandMode = true

    private var queryListener: OnQueryTextListener? = null
    private var iconifiedByDefault = true
    private var resetTextOnBack = false

    var isIconified = true
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        searchMagIcon.setImageResource(R.drawable.ic_search)
        searchMagIcon.setOnClickListener { setIconified(false) }
        queryTextView.setSingleLine(true)
        queryTextView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        queryTextView.addTextChangedListener(QueryTextWatcher(this))
        queryTextView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitQuery()
                true
            } else false
        }
        queryTextView.setOnKeyListener { _, keyCode, event ->
            if (resetTextOnBack && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
                && queryTextView.text.isNotEmpty()) {
                setQuery("", false)
                true
            } else false
        }
        addView(searchMagIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(queryTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        updateViews()
    }

    /** The view to put in a layout: taken out of the one it was inflated in, if any. */
    fun asView(): View {
        (parent as? android.view.ViewGroup)?.removeView(this)
        return this
    }

    val query: CharSequence
        get() = queryTextView.text

    fun setQuery(query: CharSequence?, submit: Boolean) {
        queryTextView.setText(query)
        queryTextView.setSelection(queryTextView.text.length)
        if (submit) {
            submitQuery()
        }
    }

    fun submitQuery() {
        hideKeyboard()
        queryListener?.onQueryTextSubmit(query.toString())
    }

    fun setHint(hint: CharSequence?) {
        queryTextView.hint = hint
    }

    fun setListener(listener: OnCloseListener?) {
        onCloseListener = listener
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        queryListener = listener
    }

    /** A back key in the text box first clears a non-empty text. */
    fun setResetTextOnBack(reset: Boolean) {
        resetTextOnBack = reset
    }

    fun setIconifiedByDefault(iconified: Boolean) {
        iconifiedByDefault = iconified
        setIconified(iconified)
    }

    fun setIconified(iconify: Boolean) {
        if (iconify) {
            close()
        } else {
            setExpanded(true, expandMode)
        }
    }

    /** Opens (and focuses) or closes the text box; animate fades it in or out. */
    fun setExpanded(expanded: Boolean, animate: Boolean) {
        isIconified = !expanded
        updateViews()
        if (expanded) {
            if (animate) {
                queryTextView.alpha = 0f
                queryTextView.animate().alpha(1f).start()
            }
            queryTextView.requestFocus()
        } else {
            hideKeyboard()
        }
    }

    /** Empties and closes the box (it stays open when not iconified by default) and tells the listener. */
    fun close() {
        setQuery("", false)
        isIconified = iconifiedByDefault
        updateViews()
        hideKeyboard()
        onCloseListener?.onClose()
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(queryTextView.windowToken, 0)
    }

    /** The activity the box is shown in, or null. */
    fun getActivity(): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }

    /** Shows the box as its state is now (after its query was set from outside). */
    fun refresh() {
        updateViews()
        invalidate()
    }

    private fun updateViews() {
        queryTextView.visibility = if (isIconified) View.GONE else View.VISIBLE
        searchMagIcon.visibility = if (isIconified) View.VISIBLE else View.GONE
    }

    companion object {
        /** The search flag the result lists are opened with. */
        const val SEARCH_FLAG = 1

        /** The pause in typing after which a change of the query is told. */
        const val QUERY_DELAY_MS = 300L
    }
}
