/*
 * Builds the app's menu entries: a table of drawable pairs keyed by icon alias string, and a map
 * of named menu items whose actions go through the given NavigationController or show fragments
 * and dialogs on the calling RouterFragment. Every action takes the same four inputs (router
 * fragment, service, hide-toolbar flag, optional URL) and ignores those it does not need, so
 * callers can invoke any entry the same way. Item icons are looked up in the alias table while the
 * menu is constructed. resolveIcon offers the same lookup for alias strings, and also resolves
 * "custom_" drawable names.
 */
package app.menu

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.accounts.payment.fragment.CustomerServiceFragment
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.model.MenuIconAlias
import app.navigation.NavigationController
import app.navigation.NavigationTabs.TabType
import app.listeners.DialogNoListener
import app.dialogs.DialogButtonListener

class NavigationMenu(val navigator: NavigationController) {

    /**
     * Each alias maps to two drawable ids. Only HOME, FOR_YOU, LIBRARY and ACCOUNT get a distinct
     * filled second drawable; the rest repeat the first. This must stay declared above tabs,
     * because Kotlin runs property initializers in order and tabs calls iconFor, which reads this
     * map.
     */
    val iconsByAlias = mapOf(
        MenuIconAlias.HOME.value to MenuIcon(R.drawable.ic_home, R.drawable.ic_home_filled),
        MenuIconAlias.FOR_YOU.value to MenuIcon(R.drawable.ic_homefeed, R.drawable.ic_homefeed_filled),
        MenuIconAlias.CATALOG.value to MenuIcon(R.drawable.ic_search, R.drawable.ic_search),
        MenuIconAlias.PRINT_EDITION.value to MenuIcon(R.drawable.ic_print_edition, R.drawable.ic_print_edition),
        MenuIconAlias.LIBRARY.value to MenuIcon(R.drawable.ic_mylibrary, R.drawable.ic_mylibrary_filled),
        MenuIconAlias.MORE.value to MenuIcon(R.drawable.ic_more, R.drawable.ic_more),
        MenuIconAlias.ACCOUNT.value to MenuIcon(R.drawable.ic_account, R.drawable.ic_account_filled),
        MenuIconAlias.SUBSCRIPTIONS.value to MenuIcon(R.drawable.ic_monetization, R.drawable.ic_monetization),
        MenuIconAlias.WEBVIEW.value to MenuIcon(R.drawable.ic_more_online_view, R.drawable.ic_more_online_view),
        MenuIconAlias.VIDEO.value to MenuIcon(R.drawable.ic_video_menu, R.drawable.ic_video_menu),
        MenuIconAlias.SETTINGS.value to MenuIcon(R.drawable.ic_settings_black_24dp, R.drawable.ic_settings_black_24dp),
        MenuIconAlias.WEATHER1.value to MenuIcon(R.drawable.ic_weather_1, R.drawable.ic_weather_1),
        MenuIconAlias.WEATHER2.value to MenuIcon(R.drawable.ic_weather_2, R.drawable.ic_weather_2),
        MenuIconAlias.SEND_FEEDBACK.value to MenuIcon(R.drawable.ic_feedback, R.drawable.ic_feedback),
        MenuIconAlias.CUSTOMER_SUPPORT.value to MenuIcon(R.drawable.ic_customer_service, R.drawable.ic_customer_service),
        MenuIconAlias.ABOUT.value to MenuIcon(R.drawable.ic_info_new, R.drawable.ic_info_new),
        MenuIconAlias.HOTSPOT.value to MenuIcon(R.drawable.i_hotspot, R.drawable.i_hotspot),
        MenuIconAlias.HELP.value to MenuIcon(R.drawable.ic_menu_help, R.drawable.ic_menu_help),
        MenuIconAlias.SPORTS.value to MenuIcon(R.drawable.ic_menu_sports, R.drawable.ic_menu_sports),
        MenuIconAlias.FINANCIAL.value to MenuIcon(R.drawable.ic_menu_financial, R.drawable.ic_menu_financial),
        MenuIconAlias.OBITUARIES.value to MenuIcon(R.drawable.ic_menu_obituaries, R.drawable.ic_menu_obituaries),
        MenuIconAlias.PODCASTS.value to MenuIcon(R.drawable.ic_menu_podcasts, R.drawable.ic_menu_podcasts),
        MenuIconAlias.PUZZLES.value to MenuIcon(R.drawable.ic_menu_puzzles, R.drawable.ic_menu_puzzles)
    )

    /**
     * Entries given a TabType pass it through, while SETTINGS, SEND_FEEDBACK, CUSTOMER_SUPPORT and
     * ABOUT pass null. Every iconFor call here runs during construction, so an alias missing from
     * iconsByAlias makes creating NavigationMenu throw.
     */
    val tabs: Map<String, DefaultMenuItem> = mapOf(
        "HOME" to DefaultMenuItem(R.id.tab_home, TabType.HOME, R.string.navigation_home, iconFor(MenuIconAlias.HOME), { fragment, _, _, _ -> navigator.openHome(fragment) }),
        "CATALOG" to DefaultMenuItem(R.id.tab_local_store, TabType.LOCAL_STORE, R.string.catalog_title, iconFor(MenuIconAlias.CATALOG), { fragment, _, _, _ -> navigator.openCatalog(fragment) }),
        "LIBRARY" to DefaultMenuItem(R.id.tab_my_library, TabType.MY_LIBRARY, R.string.navigation_my_library, iconFor(MenuIconAlias.LIBRARY), { fragment, _, _, _ -> navigator.openMyLibrary(fragment) }),
        "MORE" to DefaultMenuItem(R.id.tab_more, TabType.MORE, R.string.navigation_more, iconFor(MenuIconAlias.MORE), { fragment, _, _, _ -> navigator.openMore(fragment) }),
        "HOTSPOT" to DefaultMenuItem(R.id.tab_cyvevan, TabType.HOTSPOT_MAP, R.string.hotspots, iconFor(MenuIconAlias.HOTSPOT), { fragment, _, _, _ -> navigator.openCyveVan(fragment, "") }),
        "ACCOUNT" to DefaultMenuItem(R.id.button_account, TabType.ACCOUNTS, R.string.settings_my_account, iconFor(MenuIconAlias.ACCOUNT), { fragment, service, hideToolbar, url ->
            if (url.isNullOrEmpty()) {
                // A null or empty URL selects the in-app account details screen, shown after the
                // back stack is cleared.
                fragment?.clearBackStack()
                val detailsFragment = AccountDetailsFragment()
                // service_id is null when no service is passed; hide_toolbar carries the caller's
                // flag unchanged.
                detailsFragment.arguments = bundleOf(
                    "service_id" to service?.id,
                    "need_show_avatar" to true,
                    "hide_toolbar" to hideToolbar
                )
                fragment?.showFragment(detailsFragment)
            } else {
                // A non-empty URL is opened through the navigator with the fragment's activity,
                // which is null when the fragment is null or not attached.
                navigator.openUrl(fragment?.activity, url)
            }
        }),
        "WEBVIEW" to DefaultMenuItem(R.id.button_online_view, TabType.WEBVIEW, R.string.description, iconFor(MenuIconAlias.WEBVIEW), { fragment, _, _, url ->
            navigator.openUrl(fragment?.activity, url)
        }),
        "SETTINGS" to DefaultMenuItem(R.id.button_settings, null, R.string.more_settings, iconFor(MenuIconAlias.SETTINGS), { fragment, _, hideToolbar, _ ->
            fragment?.clearBackStack()
            // With hideToolbar true, this entry only clears the back stack and opens nothing.
            if (!hideToolbar) {
                navigator.openSettings(fragment)
            }
        }),
        "SEND_FEEDBACK" to DefaultMenuItem(R.id.button_feedback, null, R.string.more_send_us_feedback, iconFor(MenuIconAlias.SEND_FEEDBACK), FeedbackDialogAction.instance),
        "CUSTOMER_SUPPORT" to DefaultMenuItem(R.id.button_customer_service, null, R.string.customer_service, iconFor(MenuIconAlias.CUSTOMER_SUPPORT), CustomerServiceAction.instance),
        "ABOUT" to DefaultMenuItem(R.id.button_about, null, R.string.more_about, iconFor(MenuIconAlias.ABOUT), { fragment, _, _, _ ->
            fragment?.clearBackStack()
            // The about fragment comes from the navigator's factory and is shown under the tag the
            // navigator computes for it; the other entries show fragments without a tag.
            val aboutFragment = navigator.fragmentFactory.createAboutFragment()
            fragment?.showFragment(aboutFragment, navigator.tagFor(aboutFragment))
        })
    )

    // Keys starting with "custom_" name a drawable resource; other keys are built-in icon aliases.
    fun resolveIcon(context: Context, key: String): MenuIcon? {
        return if (key.startsWith("custom_")) {
            // For example "custom_star.xml" becomes "custom_star" and is looked up as a drawable
            // in this app's package; a key without ".xml" is used whole. getIdentifier returns 0
            // when no such drawable exists, giving MenuIcon(0, 0) rather than null.
            val iconRes = context.resources.getIdentifier(key.substringBefore(".xml"), "drawable", context.packageName)
            MenuIcon(iconRes, iconRes)
        } else {
            // Unknown alias keys yield null here, unlike iconFor, which throws.
            iconsByAlias[key]
        }
    }

    /**
     * Fails fast with IllegalArgumentException naming the alias when the table lacks it.
     */
    fun iconFor(alias: MenuIconAlias): MenuIcon {
        return iconsByAlias[alias.value] ?: throw IllegalArgumentException("Icon with ${alias.name} alias does not exist")
    }

    /**
     * Function object usable wherever a menu action is expected; the private constructor leaves
     * instance as the one shared object, used by the SEND_FEEDBACK entry.
     */
    class FeedbackDialogAction private constructor() : (RouterFragment?, Service?, Boolean, String?) -> Unit {
        override fun invoke(routerFragment: RouterFragment?, service: Service?, hideToolbar: Boolean, url: String?) {
            // Without an activity no dialog can be built, so the action does nothing.
            val activity = routerFragment?.activity ?: return
            val builder = AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
            builder.setTitle(R.string.more_send_us_feedback)
            builder.setMessage(R.string.more_send_us_feedback_logs)
            builder.setPositiveButton(R.string.btn_yes, DialogButtonListener(1, activity, null))
            builder.setNegativeButton(R.string.btn_no, DialogNoListener(activity))
            builder.show()
        }
        companion object {
            val instance = FeedbackDialogAction()
        }
    }

    /**
     * Same single-instance pattern as FeedbackDialogAction; with a null router fragment both calls
     * are skipped and nothing is shown.
     */
    class CustomerServiceAction private constructor() : (RouterFragment?, Service?, Boolean, String?) -> Unit {
        override fun invoke(routerFragment: RouterFragment?, service: Service?, hideToolbar: Boolean, url: String?) {
            routerFragment?.clearBackStack()
            val fragment = CustomerServiceFragment().apply {
                // The flag travels under the key "hideToolbar".
                arguments = bundleOf("hideToolbar" to hideToolbar)
            }
            routerFragment?.showFragment(fragment)
        }
        companion object {
            val instance = CustomerServiceAction()
        }
    }
}
