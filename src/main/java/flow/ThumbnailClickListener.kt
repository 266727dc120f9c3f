/*
 * Handles clicks by kind. Kind 0 shows an alert with an empty title and the translation disclaimer
 * text, in the given view's context. Any other kind binds an ItemActionBase to the clicked view
 * using the thumbnail view's context.
 */
package flow

import android.view.View
import app.di2.AppContainer
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import app.dialogs.DialogHelper
import app.downloadprompt.ItemActionBase

class ThumbnailClickListener(val kind: Int, val view: Any, val owner: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val v = view as View
                val a = owner as FlowFragment
                AppContainer.instance.prefs.run {
                    DialogHelper.createDefaultAlertDialog(
                        v.context,
                        "",
                        a.getString(R.string.translation_disclaimer)
                    ).show()
                }
            }
            else -> {
                val a = view as ItemActionBase
                val activity = owner as ThumbnailView
                a.bindView(
                    activity.context,
                    v!!,
                    false
                )
            }
        }
    }
}
