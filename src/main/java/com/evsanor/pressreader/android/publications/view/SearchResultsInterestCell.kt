/*
 * Draws one interest search card: a background picked from eight drawables by the checksum of the
 * name, an optional image inside a 10dp rounded container, and two centred labels for name and
 * description. setBitmap shows the image and resetImage hides it. Both update hasIssueImage, which
 * adds the state_with_image drawable state, and both skip drawable transition animations.
 * onMeasure makes the cell as tall as it is wide whenever the width is exact.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView.ScaleType.CENTER_CROP
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.view.PathUtils
import com.evsanor.pressreader.android.view.RoundedFrameLayout
import display.DisplayUtils
import kotlin.text.Charsets
import java.util.zip.CRC32
import kotlin.math.absoluteValue
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

class SearchResultsInterestCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val image: AppCompatImageView?
    val name: TextView?
    val description: TextView?
    private var hasIssueImage = false
    private val imageContainer: RoundedFrameLayout

    /**
     * Assigned last in init. It is read only when hasIssueImage is true, and nothing during init
     * sets that.
     */
    private val withImageState: IntArray

    init {
        // bg1 stays the background until setName picks one from the name.
        ContextCompat.getDrawable(context, R.drawable.interest_search_card_bg1).let(::setBackground)

        imageContainer = RoundedFrameLayout(context).apply {
            // Duplicating the parent's state lets the container's selectable background follow the
            // cell's pressed state.
            isDuplicateParentStateEnabled = true
            setCornerRadius(
                DisplayUtils.dpToPx(10).toFloat(),
                PathUtils.RadiusType.ABSOLUTE
            )
        }

        image = AppCompatImageView(context).apply {
            scaleType = CENTER_CROP
            // This foreground is drawn over every bitmap the image shows.
            foreground = ColorDrawable(0x79000000)
            visibility = INVISIBLE
        }
        image.let { imageContainer.addView(it, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)) }
        imageContainer.let { addView(it, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)) }
        // Starts the cell with a hidden, empty image and without state_with_image.
        resetImage()

        val labels = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        name = createLabel(context)
            .apply {
                setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        description = createLabel(context)
            .apply {
                // The description is dimmed to half opacity and set smaller than the name.
                alpha = 0.5f
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
        val labelParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        labels.addView(name, labelParams)
        labels.addView(description, labelParams)
        addView(labels, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        })

        // Resolves the theme's selectableItemBackground to its resource id and uses it as the
        // container's background, which gives the card its touch feedback.
        TypedValue().apply {
            getContext().theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                this,
                true
            )
        }.let {
            imageContainer.setBackgroundResource(it.resourceId)
        }

        withImageState = intArrayOf(R.attr.state_with_image)
    }

    private fun setHasIssueImage(value: Boolean) {
        // Rebuilds the drawable state only when the value actually changes.
        if (hasIssueImage != value) {
            hasIssueImage = value
            refreshDrawableState()
        }
    }

    /**
     * Both labels are built here: left-to-right, at most two lines ending in an ellipsis, with a
     * shadow, and mirroring the cell's drawable state.
     */
    fun createLabel(context: Context): TextView {
        return TextView(context).apply {
            setLTRLayoutDirection(this)
            setPadding(DisplayUtils.dpToPx(5), 0, DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(2))
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER_HORIZONTAL
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            isDuplicateParentStateEnabled = true
            setShadowLayer(
                DisplayUtils.dpToPx(4).toFloat(),
                0f,
                DisplayUtils.dpToPx(2).toFloat(),
                Color.argb(127, 0, 0, 0)
            )
        }
    }

    fun resetImage() {
        image?.apply {
            visibility = INVISIBLE
            setImageDrawable(null)
        }
        setHasIssueImage(false)
        // Jumping to the current state skips transition animations, so the change shows at once.
        jumpDrawablesToCurrentState()
    }

    /**
     * One extra slot is requested so mergeDrawableStates has room to append state_with_image to
     * the base states.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (hasIssueImage) {
            var size = extraSpace
            size++
            mergeDrawableStates(
                super.onCreateDrawableState(size),
                withImageState
            )
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    // Keeps the cell square when the width is fixed
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed as the height spec, so an exact 200px width yields a 200x200px
        // cell. Otherwise the given specs are used unchanged.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setBitmap(bitmap: Bitmap) {
        image?.apply {
            visibility = VISIBLE
            setImageBitmap(bitmap)
        }
        setHasIssueImage(true)
        jumpDrawablesToCurrentState()
    }

    fun setName(name: CharSequence) {
        this.name?.text = name
        // The checksum of the name picks a stable background for it
        val bgNumber = backgroundDrawables[(name
            .toString().crc32() % backgroundDrawables.size).toInt().absoluteValue]
        ContextCompat.getDrawable(context, bgNumber).let(::setBackground)
    }

    private fun setLTRLayoutDirection(view: View) {
        // 0 is the left-to-right direction, so the labels keep that layout in right-to-left
        // locales.
        ViewCompat.setLayoutDirection(view, 0)
    }

    companion object {

        /**
         * The order and count of this list fix which background each name maps to. Changing either
         * moves names to other backgrounds.
         */
        val backgroundDrawables = listOf(
            R.drawable.interest_search_card_bg1,
            R.drawable.interest_search_card_bg2,
            R.drawable.interest_search_card_bg3,
            R.drawable.interest_search_card_bg4,
            R.drawable.interest_search_card_bg5,
            R.drawable.interest_search_card_bg6,
            R.drawable.interest_search_card_bg7,
            R.drawable.interest_search_card_bg8
        )

        /**
         * A new CRC32 is created per call, so calls share no state. The text is hashed as UTF-8
         * bytes.
         */
        private fun String.crc32() =
            with(CRC32()) {
                update(this@crc32.toByteArray(Charsets.UTF_8))
                value
            }
    }
}
