package app.popup

import android.app.Dialog

/** A popup whose links open in the app. */
object DeepLinkDialog {
    /** Takes the link a popup resolved and opens it from the routers of dialog's screen (DialogConsumerAdapter). */
    class ResultHandler(@JvmField val dialog: Dialog)
}
