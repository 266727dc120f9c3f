package copyarticle

import android.app.Dialog

/** A view part that belongs to a dialog and can close it. */
interface DialogHolder {
    val dialog: Dialog
}
