package com.evsanor.pressreader.android.radio.v2.ui

import android.graphics.Bitmap

/** What the player's view model (RadioViewModel.dispatch) is told from outside the screen. */
sealed class RadioPlayerAction {
    /** The picture of what is read was loaded: the screen shows it. */
    class ArtworkLoaded(val bitmap: Bitmap) : RadioPlayerAction()
}

/** The radio player's view model, under the name its image loader's consumer names it. */
typealias RadioPlayerViewModel = RadioViewModel
