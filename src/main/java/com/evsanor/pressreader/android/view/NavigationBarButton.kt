/*
 * Lays out a vertical, centred stack of an icon above an 11sp title. It keeps both icon resources
 * so the image can follow the selected state. A click anywhere on the button goes to a
 * NavigationButtonClickListener made for this button. tabType, titleProvider and clickListener are
 * only stored here for other code to read.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.navigation.NavigationTabs

/**
 * One tab of the navigation bar: an icon over a title. A selected tab shows its selected icon.
 * The tab's clickListener runs on a click while the button is enabled.
 */
class NavigationBarButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var tabType: NavigationTabs.TabType? = null
    var titleProvider: NavigationTabs.TitleProvider? = null
    var clickListener: OnClickListener? = null

    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    /**
     * Zero means no icons are set yet. setSelected checks for it, so a selection change before
     * setIcons leaves the image empty.
     */
    @DrawableRes private var icon = 0
    @DrawableRes private var selectedIcon = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        titleView.gravity = Gravity.CENTER
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener(app.ui.NavigationButtonClickListener(this))
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    val title: CharSequence
        get() = titleView.text

    fun setIcons(@DrawableRes icon: Int, @DrawableRes selectedIcon: Int) {
        this.icon = icon
        this.selectedIcon = selectedIcon
        // The image follows the current selected state, so icons set after setSelected(true) still
        // show the selected one.
        iconView.setImageResource(if (isSelected) selectedIcon else icon)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // For example, after setIcons(a, b), setSelected(true) shows b and setSelected(false)
        // shows a.
        if (icon != 0) iconView.setImageResource(if (selected) selectedIcon else icon)
    }
}
