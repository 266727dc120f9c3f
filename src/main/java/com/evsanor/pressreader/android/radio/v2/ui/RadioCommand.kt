package com.evsanor.pressreader.android.radio.v2.ui

/** Where the radio screen goes next (RadioFragment.navigate). */
sealed class RadioCommand {
    /** The order gave access: the player reloads and reads it. */
    object Confirmed : RadioCommand()
}
