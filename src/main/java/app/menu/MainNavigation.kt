/*
 * Builds the main screen's bottom bar. addTabs registers four tabs in this order: local store,
 * home, my library and more. Each tab gets an id, a TabType, a title string, two drawables and a
 * click listener that calls back into this object's navigation. getTitleNames and getTitleProvider
 * both return the same TabTitleProvider instance, so the two title lookups always agree.
 */
package app.menu

import android.content.Context
import android.view.ViewGroup
import app.navigation.NavigationTabs.TabType
import app.navigation.NavigationTabs.TitleProvider
import app.provider.AppConfiguration
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.RouterFragment

/*
    Base Navigation을 상속받아서 이동 관련 액션을 주도합니다.
 */
class MainNavigation(
    appConfiguration: AppConfiguration,
    navigation: Navigation
)
    :BaseNavigation(appConfiguration,navigation){
    override fun getTitleNames(): TabTitleProvider = title

    val title = TabTitleProvider()
    override fun getTitleProvider(): TitleProvider = title
    override fun addTabs(rfragment: RouterFragment?,context: Context,navigationBar:ViewGroup){
        // Type code 0 makes MultiClickListener treat this object as a MainNavigation and open the
        // local store; any other code would expect an article view as owner.
        this.addTab(
            R.id.tab_local_store, TabType.LOCAL_STORE,
            context,navigationBar,R.string.catalog_title,
            R.drawable.ic_home,R.drawable.ic_home_filled,
            MultiClickListener(0,this,rfragment)
        )
        // Home is drawn with outline and filled star drawables rather than a home icon.
        this.addTab(
            R.id.tab_home, TabType.HOME,
            context,navigationBar,R.string.navigation_home,
            R.drawable.ic_outline_star_border_24,R.drawable.ic_baseline_star_24,
            HomeTabClickListener(this,rfragment)
        )
        // Code 0 makes TabSuggestionClickListener open My Library through this object's
        // navigation.
        this.addTab(
            R.id.tab_my_library, TabType.MY_LIBRARY,
            context,navigationBar,R.string.navigation_my_library,
            R.drawable.ic_mylibrary,R.drawable.ic_mylibrary_filled,
            TabSuggestionClickListener(0,this,rfragment)
        )
        // The same ic_more drawable is passed twice, where the other tabs pass an outline variant
        // and a filled variant.
        this.addTab(
            R.id.tab_more, TabType.MORE,
            context,navigationBar,R.string.navigation_more,
            R.drawable.ic_more,R.drawable.ic_more,
            MoreTabClickListener(this,rfragment)
        )
    }
}
