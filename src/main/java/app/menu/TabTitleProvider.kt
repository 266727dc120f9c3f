/*
 * Maps each TabType to a fixed English title that does not depend on locale. The when is an
 * expression with no else, so a new TabType constant will not compile until it gets a branch here.
 */
package app.menu

import app.navigation.NavigationTabs.TabType
import app.navigation.NavigationTabs.TitleProvider

class TabTitleProvider: TitleProvider {
    override fun getTitle(name: TabType): String {
        val mainTitle = when(name) {
            TabType.HOME -> "Home"
            // MY_LIBRARY is labelled "Downloaded" and LOCAL_STORE is labelled "Browse".
            TabType.MY_LIBRARY -> "Downloaded"
            TabType.MORE -> "More"
            TabType.LOCAL_STORE -> "Browse"
            // Variant types share one label: both bookmark types read "Bookmarks" and both account
            // types read "Accounts".
            TabType.BOOKMARKS -> "Bookmarks"
            TabType.BOOKMARKS_ANON -> "Bookmarks"
            TabType.HOTSPOT_MAP -> "Hotspot Map"
            TabType.ACCOUNTS -> "Accounts"
            TabType.ACCOUNTS_TABLET -> "Accounts"
            TabType.SETTINGS -> "Settings"
            TabType.BLOG -> "Blog"
            TabType.WEBVIEW -> "WebView"
            TabType.SIGNIN -> "Sign in"
            TabType.EXIT -> "Exit"
        }
        return mainTitle
    }
}
