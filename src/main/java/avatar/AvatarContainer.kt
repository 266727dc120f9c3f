package avatar

import android.widget.ImageView

/**
 * A screen that shows the user's avatar; the avatar picker and upload put the new picture into
 * getAvatarView().
 */
interface AvatarContainer {
    fun getAvatarView(): ImageView
}
