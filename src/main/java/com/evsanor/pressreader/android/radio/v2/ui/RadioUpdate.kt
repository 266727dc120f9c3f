package com.evsanor.pressreader.android.radio.v2.ui

import model.DocumentPage
import model.RadioSource

/** Changes of what the radio plays from, shown in the screen's header. */
sealed class RadioUpdate {
    class SourceChanged(val source: RadioSource) : RadioUpdate()
    class PageChanged(val page: DocumentPage) : RadioUpdate()
    class SubtitleChanged(val subtitle: String) : RadioUpdate()
}
