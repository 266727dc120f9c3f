package com.evsanor.pressreader.android.deeplinking

import android.net.Uri

/**
 * Reads the app's deep links (https links of the app's sites and its own scheme) into the place
 * they open.
 */
open class DeepLinking {

    /** The place the link opens; null for links that open no in-app place. */
    open fun parse(url: String?): DeepLinkItem? {
        if (url.isNullOrEmpty()) return null
        val uri = Uri.parse(url)
        val segments = uri.pathSegments ?: return null
        // "/library" or "/library/<cid>" open the library of downloaded issues.
        if (segments.isNotEmpty() && segments[0].equals("library", ignoreCase = true)) {
            return DeepLinkItem.MyLibrary(segments.getOrNull(1))
        }
        // "/gifts/<key>", a gift's shared link (its directlink), opens the gift's campaign.
        if (segments.size > 1 && segments[0].equals("gifts", ignoreCase = true)) {
            return DeepLinkItem.Campaign(segments[1])
        }
        // "/premiumtrial-try", a trial offer's link, opens the catalog on that offer.
        if (segments.isNotEmpty() && segments[0].startsWith("premiumtrial", ignoreCase = true)) {
            return DeepLinkItem.Trial(segments[0])
        }
        return null
    }

    /** The place a link opens, answered once asked (the ref holds null for a link to no in-app place). */
    open fun resolve(uri: Uri): io.reactivex.Single<app.dialogs.MutableRef<DeepLinkItem>> =
        io.reactivex.Single.fromCallable { app.dialogs.MutableRef(parse(uri.toString())) }
}
