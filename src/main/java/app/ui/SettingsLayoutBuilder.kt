/*
 * Builds a vertical column of settings UI in code. Each add method creates one view (an image,
 * title, body text, filled or borderless button, or a switch row with title and description),
 * centers it horizontally and appends it to container, so call order is top-to-bottom order. The
 * convenience methods fill in defaults and fresh view ids, while the create helpers hold the
 * shared styling, such as pixel text sizes and an optional text shadow. Callers place the finished
 * column through layout or container.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import display.DisplayUtils
import com.google.android.material.button.MaterialButton
import com.hola.ipad.stdviewer.R

class SettingsLayoutBuilder(val context: Context, val withShadow: Boolean = true) {

    /**
     * A column with spacing dp of padding on its left and right edges, so no control runs to the
     * edge of the screen (the e-mail consent dialog passes 14).
     */
    constructor(context: Context, spacing: Int) : this(context) {
        // This runs after the property initializers and the init block, so container already
        // exists here, and withShadow keeps its default of true. Padding is converted from dp to
        // pixels on each side.
        container.setPadding(DisplayUtils.dpToPx(spacing), 0, DisplayUtils.dpToPx(spacing), 0)
    }

    /**
     * Color.WHITE also serves as the no-override marker: addText and addTitleText swap white for
     * this value, and addImage and addSwitchWithTitle only tint when given another color.
     */
    val textColor = Color.WHITE
    /**
     * This is used only as the text color of borderless buttons.
     */
    val accentColor = ContextCompat.getColor(context, R.color.pressreader_main_green)
    val resources: Resources = context.getResources()
    val container: LinearLayout = LinearLayout(context)

    /**
     * A clickable view consumes the touches it receives, so taps on blank parts of the column are
     * not passed on to views behind it.
     */
    init {
        container.setOrientation(LinearLayout.VERTICAL)
        container.setClickable(true)
    }

    /** The column, as the push-notification request names it. */
    val layout: LinearLayout
        get() = container

    fun image(res: Int) = addImage(res)

    fun title(textRes: Int, topMargin: Int, textColor: Int) = addTitleText(textRes, topMargin, color = textColor)

    /**
     * The same margin is applied on both sides with no top margin; for example, 16 gives a 16 px
     * gap on each side, since margins are in pixels.
     */
    fun description(textRes: Int, horizontalMargin: Int, textColor: Int) =
        addText(textRes, 0, color = textColor, leftMargin = horizontalMargin, rightMargin = horizontalMargin)

    /**
     * Takes a new id from View.generateViewId on each call so it cannot clash with another view's
     * id; addButton takes a chosen id instead.
     */
    fun actionButton(textRes: Int, topMargin: Int, onClick: View.OnClickListener) =
        addButton(textRes, topMargin, onClickListener = onClick, id = View.generateViewId())

    fun secondaryButton(textRes: Int, onClick: View.OnClickListener) =
        addBorderlessButton(textRes, onClick, View.generateViewId())

    fun addButton(
        str: Int,
        topMargin: Int,
        bottomMargin: Int = 0,
        onClickListener: View.OnClickListener,
        id: Int
    ) {
        // Creates a filled button of fixed 280 by 52 dp in the theme's materialButtonStyle, with
        // textColor text. The 52 dp becomes the exact layout height, not a minimum.
        val button = createButton(
            str,
            R.attr.materialButtonStyle,
            resources.getDimensionPixelSize(R.dimen.default_text_size).toFloat(),
            textColor,
            topMargin,
            bottomMargin,
            DisplayUtils.dpToPx(280),
            DisplayUtils.dpToPx(52),
            id,
            onClickListener
        )
        container.addView(button)
    }

    fun addSwitchWithTitle(
        title: String,
        description: String,
        bottomMargin: Int,
        oncb: CompoundButton.OnCheckedChangeListener,
        id: Int,
        color: Int
    ) {
        val inflater = LayoutInflater.from(context)
        // The row is inflated with the column as parent but not attached, so LinearLayout params
        // apply while the row is configured, and it is added at the end.
        val layoutContainer = inflater.inflate(R.layout.switch_compat_with_title, container, false)
        val switchCompat =
            layoutContainer.findViewById<View>(R.id.switch_compat_with_title_switchcompat) as SwitchCompat
        val titleView = layoutContainer.findViewById<View>(R.id.switch_compat_with_title_title) as TextView
        val descriptionView =
            layoutContainer.findViewById<View>(R.id.switch_compat_with_title_description) as TextView

        // Tapping the text area toggles the switch
        val clickedDescription =
            layoutContainer.findViewById<View>(R.id.switch_compat_with_title_description_container)
        clickedDescription.setOnClickListener { switchCompat.toggle() }

        titleView.setText(title)
        descriptionView.setText(description)
        if (color != Color.WHITE) {
            titleView.setTextColor(color)
            descriptionView.setTextColor(color)
        }
        // Empty on and off labels leave the switch with only its track and thumb.
        switchCompat.setTextOn("")
        switchCompat.setTextOff("")
        switchCompat.setOnCheckedChangeListener(oncb)
        // An id of 0 keeps whatever id the inflated layout gives the switch.
        if (id != 0) switchCompat.setId(id)
        // Rows are 328 dp wide, with height wrapping their content and only a bottom margin.
        layoutContainer.setLayoutParams(
            createLayoutParams(
                DisplayUtils.dpToPx(328),
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0,
                bottomMargin,
                0,
                0
            )
        )
        container.addView(layoutContainer)
    }

    fun addImage(imageRes: Int, bottomMargin: Int = 0, color: Int = Color.WHITE) {
        val imageView = AppCompatImageView(context)
        imageView.setImageResource(imageRes)

        imageView.setLayoutParams(
            createLayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0,
                bottomMargin,
                0,
                0
            )
        )
        // Any color other than white tints the whole image with a color filter; white leaves the
        // drawable's own colors.
        if (color != Color.WHITE) {
            imageView.setColorFilter(color)
        }
        container.addView(imageView)
    }

    fun addText(
        obj: Any,
        topMargin: Int,
        bottomMargin: Int = 0,
        color: Int = Color.WHITE,
        gravity: Int = Gravity.CENTER_HORIZONTAL,
        leftMargin: Int = DisplayUtils.dpToPx(8),
        rightMargin: Int = DisplayUtils.dpToPx(8),
        maxWidth: Int = 0,
        size: Float = resources.getDimensionPixelSize(R.dimen.default_text_size).toFloat(),
        idText: Int = 0
    ) {
        val typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        // A positive maxWidth makes the view wrap its text up to that many pixels: maxWidth 600
        // gives WRAP_CONTENT capped at 600, while 0 gives MATCH_PARENT with no cap. Default side
        // margins are 8 dp.
        val textView = createTextView(
            obj,
            size,
            typeface,
            if (color == Color.WHITE) textColor else color,
            gravity,
            topMargin,
            bottomMargin,
            leftMargin,
            rightMargin,
            maxWidth,
            if (maxWidth > 0) LinearLayout.LayoutParams.WRAP_CONTENT else LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            idText
        )
        container.addView(textView)
    }

    fun addBorderlessButton(
        textRes: Int,
        onClickListener: View.OnClickListener,
        id: Int
    ) {
        // The button is the same size as in addButton, but borderless and in accentColor, with no
        // top or bottom margin.
        val button = createButton(
            textRes,
            R.attr.borderlessButtonStyle,
            resources.getDimensionPixelSize(R.dimen.default_text_size).toFloat(),
            accentColor,
            0,
            0,
            DisplayUtils.dpToPx(280),
            DisplayUtils.dpToPx(52),
            id,
            onClickListener
        )
        container.addView(button)
    }

    fun addTitleText(
        obj: Any,
        topMargin: Int,
        bottomMargin: Int = 0,
        size: Float = resources.getDimensionPixelSize(R.dimen.card_title_size).toFloat(),
        typeface: Typeface? = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD),
        color: Int = Color.WHITE,
        gravity: Int = Gravity.CENTER_HORIZONTAL,
        idText: Int = 0
    ) {
        // A null typeface falls back to bold sans-serif, the same as the default.
        var typeface = typeface
        if (typeface == null) {
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
        // Titles span the full width with no side margins and no maximum width.
        val textView = createTextView(
            obj,
            size,
            typeface,
            if (color == Color.WHITE) textColor else color,
            gravity,
            topMargin,
            bottomMargin,
            0,
            0,
            0,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            idText
        )
        container.addView(textView)
    }

    fun createLayoutParams(
        width: Int,
        height: Int,
        topMargin: Int,
        bottomMargin: Int,
        leftMargin: Int,
        rightMargin: Int
    ): LinearLayout.LayoutParams {
        val layoutParams = LinearLayout.LayoutParams(width, height)
        layoutParams.topMargin = topMargin
        layoutParams.bottomMargin = bottomMargin
        layoutParams.leftMargin = leftMargin
        layoutParams.rightMargin = rightMargin
        // Every child is centered horizontally, and margins are applied in pixels unchanged.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        return layoutParams
    }

    fun createButton(
        text: Int,
        styleID: Int,
        textSize: Float,
        textColor: Int,
        topMargin: Int,
        bottomMargin: Int,
        exactWidth: Int,
        minHeight: Int,
        idText: Int,
        onClickListener: View.OnClickListener
    ): MaterialButton {
        // styleID is passed as the default style attribute, so the theme resolves which style the
        // button gets.
        val materialButton = MaterialButton(context, null, styleID)
        materialButton.setId(idText)
        materialButton.setTextColor(textColor)
        materialButton.setText(text)
        materialButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        materialButton.setLayoutParams(
            createLayoutParams(
                exactWidth,
                minHeight,
                topMargin,
                bottomMargin,
                0,
                0
            )
        )
        materialButton.setOnClickListener(onClickListener)
        return materialButton
    }

    /**
     * Here margin is the top margin, and firstTextLinePx is the maximum width in pixels, applied
     * only when it is positive.
     */
    fun createTextView(
        obj: Any,
        textSize: Float,
        typeface: Typeface,
        textColor: Int,
        gravity: Int,
        margin: Int,
        bottomMargin: Int,
        leftMargin: Int,
        rightMargin: Int,
        firstTextLinePx: Int,
        width: Int,
        height: Int,
        idText: Int
    ): AppCompatTextView {
        val textView = AppCompatTextView(context)
        textView.setId(idText)
        textView.setTextColor(textColor)
        // An Int is treated as a string resource id and a String as the text itself; any other
        // type leaves the view without text.
        if (obj is Int) {
            textView.setText(obj)
        } else if (obj is String) {
            textView.setText(obj)
        }
        // Sizes come from dimension resources that are already in pixels, so the px unit is used.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.setTypeface(typeface)
        textView.setGravity(gravity)
        // Start alignment applies only for exactly START or LEFT; a combined gravity such as START
        // with CENTER_VERTICAL compares unequal and gets centered alignment.
        textView.setTextAlignment(if (gravity == Gravity.START || gravity == Gravity.LEFT) View.TEXT_ALIGNMENT_VIEW_START else View.TEXT_ALIGNMENT_CENTER)
        textView.setLayoutParams(
            createLayoutParams(
                width,
                height,
                margin,
                bottomMargin,
                leftMargin,
                rightMargin
            )
        )
        if (firstTextLinePx > 0) {
            textView.setMaxWidth(firstTextLinePx)
        }
        // The shadow has a 4 dp blur radius and a 2 dp downward offset, in black at alpha 51 of
        // 255, about 20 percent opacity.
        if (withShadow) {
            textView.setShadowLayer(DisplayUtils.dpToPx(4).toFloat(), 0f, DisplayUtils.dpToPx(2).toFloat(), Color.argb(51, 0, 0, 0))
        }
        return textView
    }

}
