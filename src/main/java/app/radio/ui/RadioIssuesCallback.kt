/*
 * Handles the outcome of an issues request for the radio screen.
 */
package app.radio.ui

import app.di2.AppContainer
import app.dialogs.OrderHelper as ErrorMapper
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.radio.v2.ui.RadioFragment

class RadioIssuesCallback(
    val fragment: RadioFragment,
    val controller: AppContainer
) : ErrorMapper.ResponseListener {

    /**
     * On success the issues are shown on the fragment's activity.
     */
    override fun onSuccess(response: GetIssuesResponse) {
        controller.getNotificationsRepository().showIssues(fragment.activity, response)
    }

    /**
     * On failure a dialog is shown only if the fragment has a dialog router, otherwise the failure
     * is dropped.
     */
    override fun onFailure(response: GetIssuesResponse) {
        fragment.dialogRouter?.also { dialogRouter ->
            controller.getNotificationsRepository().showIssuesDialog(dialogRouter, response, false)
        }
    }
}
