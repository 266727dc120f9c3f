package com.evsanor.pressreader.android.ui.about

/** What the About screen's user asks for. */
enum class AboutAction {
    /** Send the app's feedback (the same dialog as the menu's "send us feedback"). */
    Feedback
}
