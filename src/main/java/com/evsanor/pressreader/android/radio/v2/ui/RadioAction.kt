package com.evsanor.pressreader.android.radio.v2.ui

import model.Article

/** What the radio player's controls ask RadioFragment.handleRadioAction to do. */
sealed class RadioAction {
    object PlayPause : RadioAction()
    object Play : RadioAction()
    object Stop : RadioAction()
    object Next : RadioAction()
    object NextArticle : RadioAction()
    object PreviousArticle : RadioAction()
    object ChangeSpeed : RadioAction()
    /** Jumps 15 seconds forward. */
    object Skip15 : RadioAction()
    /** Jumps 15 seconds back. */
    object Rewind15 : RadioAction()
    class OpenArticle(val article: Article) : RadioAction()
    /** A rate picked from the speed menu: its position among 50, 100, 150 and 200 %. */
    class SpeedSelected(val position: Int) : RadioAction()
    /** position in seconds, from the progress bar. */
    class SeekTo(val position: Int) : RadioAction()
}
