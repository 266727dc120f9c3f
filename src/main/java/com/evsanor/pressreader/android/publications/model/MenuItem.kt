package com.evsanor.pressreader.android.publications.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of a configured navigation menu: which built-in entry it is (type, whose name keys
 * the navigation menu's entries), and what overrides that entry's look and target: the title
 * (a string resource name or plain text), the icon (a built-in alias or a "custom_" drawable)
 * and the url a web entry opens.
 */
data class MenuItem(
    @SerializedName("type") val type: Type? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("url") val url: String? = null,
) {
    /**
     * The built-in menu entries a configuration can name.
     */
    enum class Type {
        HOME,
        CATALOG,
        LIBRARY,
        MORE,
        HOTSPOT,
        ACCOUNT,
        WEBVIEW,
        SETTINGS,
        SEND_FEEDBACK,
        CUSTOMER_SUPPORT,
        ABOUT
    }
}
