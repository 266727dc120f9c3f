/*
 * Handles two clicks by kind: kind 0 opens sign-in from the More screen, and any other kind starts
 * an image pick for a comment view after a connectivity check.
 */
package app.more.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.di2.AppContainer
import app.dialogs.NetworkUtils
import app.navigation.NavigationController
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView

class ActionClickListener(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as MoreFragment
                // Prefer the dialog router when the fragment is shown inside a dialog
                val dialogRouter = fragment.dialogRouter
                val router = dialogRouter ?: fragment.routerFragment
                fragment.pageController.showSignIn(router, false, false, null)
            }
            else -> {
                val view = target as AddCommentView
                // Without a connection no picker opens; a long toast shows the internet-problem
                // message, read from the application context.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(view.context,
                            AppContainer.getInstance().appContext.getString(R.string.error_problem_internet_connection), Toast.LENGTH_LONG).show()
                } else {
                    // Builds a PICK intent for any image type with the extra return-data set to
                    // true; the result comes back to the activity's onActivityResult under request
                    // code 30001.
                    val intent = Intent()
                    intent.type = "image/*"
                    intent.action = "android.intent.action.PICK"
                    intent.putExtra("return-data", true)
                    try {
                        // The activity behind the view's context starts the pick, so that activity
                        // receives the result.
                        NavigationController.getActivity(view.context).startActivityForResult(intent, 30001)
                    } catch (e: ActivityNotFoundException) {
                        timber.log.Timber.e(e)
                        Toast.makeText(view.context, R.string.complete_action_faild, Toast.LENGTH_SHORT).show()
                    } catch (e: NullPointerException) {
                        timber.log.Timber.e(e)
                        Toast.makeText(view.context, R.string.complete_action_faild, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
