package com.evsanor.pressreader.android.settings.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.devicemanagement.ActionClickListener

/**
 * A row of the settings screen: its title (the android:text attribute) and a switch. A tap on the
 * row runs clickListener; the switch's changes go to the value-changed listeners.
 */
class SettingsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /** Run when the row is tapped; null leaves the tap without effect. */
    var clickListener: (() -> Unit)? = null

    private val valueListeners = mutableListOf<(Boolean) -> Unit>()
    private val titleView = TextView(context)
    private val switch = SwitchCompat(context)
    private var updating = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        if (attrs != null) {
            val values = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
            titleView.text = values.getText(0)
            values.recycle()
        }
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(switch, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener(ActionClickListener(5, this))
        switch.setOnCheckedChangeListener { _, checked ->
            if (!updating) valueListeners.forEach { it(checked) }
        }
    }

    fun addOnValueChangedListener(listener: (Boolean) -> Unit) {
        valueListeners.add(listener)
    }

    /** Shows the setting as on or off, without telling the value-changed listeners. */
    fun setSettingEnabled(enabled: Boolean) {
        updating = true
        switch.isChecked = enabled
        updating = false
    }
}
