package vr

import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler

/** A screen that handles deep links: the app graph injects its handler. */
interface DeepLinkTarget {
    var deepLinkHandler: DeepLinkHandler?
}
