package app.navigation

/**
 * The tabs of the navigation bar at the bottom of the main screen, and the title source the bar
 * asks for a tab's title.
 */
object NavigationTabs {
    enum class TabType {
        HOME,
        MY_LIBRARY,
        MORE,
        LOCAL_STORE,
        BOOKMARKS,
        BOOKMARKS_ANON,
        HOTSPOT_MAP,
        ACCOUNTS,
        ACCOUNTS_TABLET,
        SETTINGS,
        BLOG,
        WEBVIEW,
        SIGNIN,
        EXIT
    }

    /** Marks tab as selected in the bar of the activity the fragment is in. */
    fun setActiveTab(fragment: androidx.fragment.app.Fragment, tab: TabType) {
        (fragment.activity as? com.evsanor.pressreader.android.navigation.NavigationActivity)?.selectTab(tab)
    }

    interface TitleProvider {
        fun getTitle(name: TabType): String
    }
}
