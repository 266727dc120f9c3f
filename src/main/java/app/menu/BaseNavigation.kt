package app.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import app.navigation.NavigationController
import app.navigation.NavigationTabs.TabType
import app.navigation.NavigationTabs.TitleProvider
import app.provider.AppConfiguration
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.view.NavigationBarButton

/**
 * The model of the navigation bar: subclasses add their tabs to the bar, each tab's listener
 * opens its screen through the navigation.
 */
abstract class BaseNavigation(
    @JvmField val appConfiguration: AppConfiguration,
    @JvmField val navigation: Navigation
) {
    val navigator: NavigationController
        get() = navigation

    abstract fun getTitleNames(): TitleProvider
    abstract fun getTitleProvider(): TitleProvider
    abstract fun addTabs(rfragment: RouterFragment?, context: Context, navigationBar: ViewGroup)

    /** Adds one button to the bar, of equal width, and returns it. */
    fun addTab(
        @IdRes id: Int, tabType: TabType, context: Context, navigationBar: ViewGroup,
        @StringRes title: Int, @DrawableRes icon: Int, @DrawableRes selectedIcon: Int,
        listener: View.OnClickListener
    ): NavigationBarButton {
        val button = NavigationBarButton(context)
        button.id = id
        button.tabType = tabType
        button.titleProvider = getTitleProvider()
        button.setTitle(context.getString(title))
        button.setIcons(icon, selectedIcon)
        button.clickListener = listener
        navigationBar.addView(button, android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        return button
    }
}
