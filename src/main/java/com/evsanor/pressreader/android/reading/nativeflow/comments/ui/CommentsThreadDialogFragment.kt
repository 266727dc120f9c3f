package com.evsanor.pressreader.android.reading.nativeflow.comments.ui

import androidx.fragment.app.DialogFragment

/** An article's comment thread shown as a dialog over the reader. */
class CommentsThreadDialogFragment : DialogFragment() {

    /** What the thread dialog tells the screen that opened it; the screen answers only what it needs. */
    interface Listener
}
