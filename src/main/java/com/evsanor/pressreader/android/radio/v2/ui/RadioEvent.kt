package com.evsanor.pressreader.android.radio.v2.ui

import com.evsanor.pressreader.android.radio.events.ArticleNavEvent

/** Changes of the player the radio screen shows as they happen. */
open class RadioEvent {
    class ArticleSelected(val event: ArticleNavEvent) : RadioEvent()
    class DurationChanged(val seconds: Int) : RadioEvent()
    class PlayingChanged(val playing: Boolean) : RadioEvent()
    class LoadingChanged(val loading: Boolean) : RadioEvent()
    class ProviderReset : RadioEvent()
}
