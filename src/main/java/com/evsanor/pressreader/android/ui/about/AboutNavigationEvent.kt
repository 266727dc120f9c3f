package com.evsanor.pressreader.android.ui.about

/** Where the About screen's list sends its user: a link it opens. */
sealed class AboutNavigationEvent {
    class OpenLink(val url: String) : AboutNavigationEvent()
}
