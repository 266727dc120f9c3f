package com.evsanor.pressreader.android.radio.v2.ui

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

/** What RadioFragment.handleViewAction does with the player's media connection. */
sealed class ActionItem {
    /** Observes the connection for lifecycleOwner; args are the screen's arguments. */
    class Bind(val lifecycleOwner: LifecycleOwner, val args: Bundle) : ActionItem()
    /** Looks the issue cid of date (yyyyMMdd) up for reading aloud. */
    class LoadIssue(val cid: String, val date: String) : ActionItem()
    /** Reconnects to the player, passing payload on. */
    class Refresh(val payload: Bundle? = null) : ActionItem()
    object Stop : ActionItem()
    object Toggle : ActionItem()
}
