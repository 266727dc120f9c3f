package com.evsanor.pressreader.android.deeplinking

import java.io.Serializable

/**
 * A place in the app a deep link or a notification opens; it travels in an intent extra
 * ("openDeeplink"), so it is Serializable.
 */
sealed class DeepLinkItem : Serializable {

    /** The library of downloaded issues, on the issue of cid when one is given. */
    data class MyLibrary(val cid: String? = null) : DeepLinkItem()

    /** A gift's campaign, by its key (the link a gift card shares). */
    data class Campaign(val key: String) : DeepLinkItem()

    /** The trial offer, by its link's path (the placement the catalog's "trial_path" reads: premiumtrial-try). */
    data class Trial(val path: String) : DeepLinkItem()
}
