package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.hola.ipad.stdviewer.R

/**
 * A round user picture: the image at the user's avatar url when there is one, otherwise the
 * initials of the user's name on a coloured disc, or the generic account icon as a placeholder.
 * The picture itself is the child with the id avatar_image.
 */
class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val imageView = ImageView(context).apply {
        id = R.id.avatar_image
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    private val initialsView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.GRAY)
        }
    }

    init {
        addView(initialsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The initials of the user's id; the image at avatarUrl covers them once loaded. */
    fun showAvatar(userId: String?, avatarUrl: String?) {
        showAvatar(userId ?: "")
        if (!avatarUrl.isNullOrEmpty()) {
            imageView.visibility = VISIBLE
            Glide.with(this).load(avatarUrl).circleCrop().into(imageView)
        }
    }

    /** The initials of name (first letters of its first two words), without an image. */
    fun showAvatar(name: String) {
        Glide.with(this).clear(imageView)
        imageView.visibility = GONE
        initialsView.visibility = VISIBLE
        initialsView.text = name.trim().split(Regex("\\s+"))
            .filter { it.isNotEmpty() }
            .take(2)
            .joinToString("") { it.substring(0, 1).uppercase() }
    }

    /** The generic account icon, for no signed-in user. */
    fun showPlaceholder() {
        Glide.with(this).clear(imageView)
        initialsView.visibility = GONE
        imageView.visibility = VISIBLE
        imageView.setImageResource(R.drawable.ic_account)
    }

    /** The user's picture, or the initials of the user's name until it is loaded (a gift's sender). */
    fun setUser(name: String?, avatarUrl: String?) {
        showAvatar(name, avatarUrl)
    }

    /** Back to the generic picture, dropping the image of the user shown before (a recycled row). */
    fun reset() {
        showPlaceholder()
    }

    companion object {
        /** Read by update tasks only to have this class initialised before they run. */
        @JvmField
        var INIT_MARKER: Int = 0
    }
}
