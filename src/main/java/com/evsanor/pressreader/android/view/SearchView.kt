/*
 * Builds a themed search box from an inflated layout. The two-argument constructor reads colours
 * and backgrounds from the theme attribute set, binds the edit text, the search/back icon, the
 * close button and the progress indicator, and attaches helper listeners that each receive this
 * view. Callers then drive it through its public methods: updateIconState picks the background and
 * icon from focus and text, setInProgress swaps the progress indicator and the close button, and
 * the focus methods post follow-up actions to a main-looper handler. An optional SearchListener is
 * kept in listener.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.devicemanagement.ActionClickListener
import app.newspaper.listeners.ThemeAttributes
import app.ui.DelayedFocusAction
import app.ui.SearchClearAction
import app.ui.SearchFocusChangeListener
import app.ui.SearchKeyListener
import app.ui.callbacks.ViewClickListener
import display.DisplayUtils
import app.views.ClickDispatcher
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.newspaperview.NewspaperViewClickListener

class SearchView : RelativeLayout {
    lateinit var searchEditText: EditText
    lateinit var searchMagIcon: ImageView
    /**
     * Shown by setInProgress only when nothing is loading and the field holds text.
     */
    private lateinit var searchClose: ImageView
    private lateinit var progressIndicator: View
    var listener: SearchListener? = null

    /** The view the search box is drawn in (this view itself); delayed actions are posted to it. */
    val container: View
        get() = this

    /**
     * Chosen by updateIconState: focusedBackground while the field has focus or text,
     * unfocusedBackground otherwise; both default to the same drawable.
     */
    private var focusedBackground: Drawable? = null
    private var unfocusedBackground: Drawable? = null
    /**
     * Used for the hint text and also as the tint of the plain search icon.
     */
    private var hintColor: Int = 0
    private var backIconColor: Int = 0

    /**
     * The back arrow replaces the search icon during a query only while this is true;
     * forceShowBackIcon shows it whatever the query state.
     */
    var showBackIcon = true
    var forceShowBackIcon = false
    /**
     * Bound to the main looper, so posted focus and clear actions run on the UI thread after the
     * current message.
     */
    private val handler = Handler(Looper.getMainLooper())

    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style)

    /**
     * Only this constructor inflates the layout and binds the lateinit views.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, -1) {
        var textColor = Color.WHITE
        context.theme.obtainStyledAttributes(attrs, ThemeAttributes.attrsG, 0, 0).apply {
            try {
                // The background falls back to search_white_bg when index 5 of
                // ThemeAttributes.attrsG is absent, and it seeds both the focused and the
                // unfocused backgrounds, so indices 4 and 3 only override them one by one.
                var background = if (hasValue(5))
                    getDrawable(5)
                else null
                background = background ?: resources.getDrawable(R.drawable.search_white_bg, null)
                unfocusedBackground = background
                focusedBackground = background

                // Text colour starts as white. An explicit index 16 wins; otherwise the dark-text
                // display preference turns it black.
                if (hasValue(16)) {
                    textColor = getColor(16, 0)
                } else if (DisplayUtils.prefersDarkText()) {
                    textColor = Color.BLACK
                }

                if (hasValue(4)) {
                    unfocusedBackground = getDrawable(4)
                }

                if (hasValue(3)) {
                    focusedBackground = getDrawable(3)
                }

                if (hasValue(6)) {
                    getDrawable(6)
                }

                hintColor = getColor(11,
                        resources.getColor(R.color.search_hint_color))

                getColor(10,
                        resources.getColor(R.color.search_hint_color_focused))

                // The back-icon tint comes from index 12 when present, else from
                // local_store_search_back_icon_color.
                backIconColor = if (hasValue(12)) {
                    getColor(12, 0)
                } else {
                    ContextCompat.getColor(context, R.color.local_store_search_back_icon_color)
                }

                if (hasValue(7)) {
                    // This sets the background of the whole view, separate from the edit text's
                    // focus backgrounds.
                    setBackground(getDrawable(7))
                }
            } finally {
                // The TypedArray is recycled in finally, so every value must be read inside the
                // try block.
                recycle()
            }
        }

        LayoutInflater.from(context).inflate(R.layout.publication_search_view, this)
        searchEditText = findViewById(R.id.et_search_view)
        searchClose = findViewById(R.id.searchClose)
        searchMagIcon = findViewById(R.id.search_mag_icon)
        progressIndicator = findViewById(R.id.loading_indicator)

        // The field starts unfocused; later switches come from updateIconState.
        searchEditText.background = unfocusedBackground
        searchMagIcon.setColorFilter(backIconColor, PorterDuff.Mode.SRC_ATOP)
        if (resources.getBoolean(R.bool.publications_search_tint_close_button)) {
            searchClose.setColorFilter(backIconColor, PorterDuff.Mode.SRC_ATOP)
        }
        searchEditText.setTextColor(textColor)
        searchEditText.setHintTextColor(hintColor)
        // setHint later replaces this default hint, including the appended ellipsis.
        searchEditText.hint = context.getString(R.string.search_local_store) + "..."

        // setMagIconClickListener replaces this listener.
        searchMagIcon.setOnClickListener(NewspaperViewClickListener(3, this))

        searchEditText.onFocusChangeListener = SearchFocusChangeListener(this)

        // setSearchCloseClickListener replaces this listener.
        searchClose.setOnClickListener(ViewClickListener(5, this))

        searchEditText.addTextChangedListener(SearchTextWatcher(this))

        searchEditText.setOnEditorActionListener(SearchEditorActionListener(this))

        searchEditText.setOnKeyListener(SearchKeyListener(this))
    }

    fun clearSearchFocus() {
        // Does nothing unless the field holds focus, so repeated calls don't hide the keyboard
        // again or post a second SearchClearAction.
        if (searchEditText.hasFocus()) {
            searchEditText.clearFocus()
            hideKeyboard()
            // Posted rather than run at once, so it runs after the focus change and the keyboard
            // request have been handled.
            handler.post(SearchClearAction(this))
        }
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the edit text's window token, so it has effect only while the field is attached to
        // a window.
        imm.hideSoftInputFromWindow(searchEditText.windowToken, DEFAULT_FLAGS)
    }

    /**
     * The JVM name avoids a clash with the setListener(SearchListener?) setter that the public
     * listener property already generates; Java callers use setSearchListener.
     */
    @JvmName("setSearchListener")
    fun setListener(listener: SearchListener?) {
        this.listener = listener
    }

    fun setMagIconClickListener(clickListener: () -> Unit) {
        searchMagIcon.setOnClickListener(ActionClickListener(6, clickListener))
    }

    fun setSearchCloseClickListener(clickListener: () -> Unit) {
        searchClose.setOnClickListener(ClickDispatcher(1, this, clickListener))
    }

    fun requestSearchFocus() {
        searchEditText.requestFocus()

        // Focus is requested at once and again acted on 300 ms later through DelayedFocusAction on
        // the main handler.
        handler.postDelayed(DelayedFocusAction(this), 300)
    }

    fun updateIconState() {
        // Unfocused with text "ab": length 2 > 0, so hasQuery is true; unfocused and empty gives
        // false.
        val hasQuery = searchEditText.hasFocus() || (searchEditText.text?.length ?: 0 > 0)

        searchEditText.background = if (hasQuery) focusedBackground else unfocusedBackground

        // Focused with showBackIcon false and forceShowBackIcon false gives false, so the search
        // icon is shown, tinted with hintColor.
        val hasBackIcon = forceShowBackIcon || (hasQuery && showBackIcon)

        if (hasBackIcon) {
            searchMagIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp)
            searchMagIcon.setColorFilter(backIconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            searchMagIcon.setImageResource(R.drawable.ic_search)
            searchMagIcon.setColorFilter(hintColor, PorterDuff.Mode.SRC_ATOP)
        }
    }

    fun setHint(resourceId: Int) {
        searchEditText.setHint(resourceId)
    }

    fun setInProgress(value: Boolean) {
        progressIndicator.visibility = if (value) View.VISIBLE else View.GONE
        // setInProgress(false) with text "abc" shows the close button and hides the indicator;
        // while loading, both the close button and an empty field keep it hidden.
        searchClose.visibility = if (!value && searchEditText.text.length > 0) View.VISIBLE else View.GONE
    }

    fun setText(query: String?) {
        searchEditText.setText(query)
        // Moves the cursor to the end of the new text; a null query gives an empty field and
        // position 0.
        searchEditText.setSelection(query?.length ?: 0)
    }

    interface SearchListener {
        fun onQueryChanged(query: String)
        fun onClosed()

        /** The search field took or lost the focus (the query is typed while it holds it). */
        fun onFocusChanged(hasFocus: Boolean) {}
    }

    companion object {
        /**
         * Passed as the flags of hideSoftInputFromWindow, meaning no extra flags.
         */
        private const val DEFAULT_FLAGS = 0
    }
}
