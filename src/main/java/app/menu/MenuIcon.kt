package app.menu

import androidx.annotation.DrawableRes

/** A menu entry's icon: one drawable for the normal state, one for the selected state. */
data class MenuIcon(@DrawableRes val icon: Int, @DrawableRes val selectedIcon: Int)
