package com.evsanor.pressreader.android.publications.model

/**
 * Built-in icons a menu entry of the navigation configuration can name; value is the alias string
 * the configuration uses for it.
 */
enum class MenuIconAlias(val value: String) {
    HOME("home"),
    FOR_YOU("for_you"),
    CATALOG("catalog"),
    PRINT_EDITION("print_edition"),
    LIBRARY("library"),
    MORE("more"),
    ACCOUNT("account"),
    SUBSCRIPTIONS("subscriptions"),
    WEBVIEW("webview"),
    VIDEO("video"),
    SETTINGS("settings"),
    WEATHER1("weather1"),
    WEATHER2("weather2"),
    SEND_FEEDBACK("send_feedback"),
    CUSTOMER_SUPPORT("customer_support"),
    ABOUT("about"),
    HOTSPOT("hotspot"),
    HELP("help"),
    SPORTS("sports"),
    FINANCIAL("financial"),
    OBITUARIES("obituaries"),
    PODCASTS("podcasts"),
    PUZZLES("puzzles")
}
