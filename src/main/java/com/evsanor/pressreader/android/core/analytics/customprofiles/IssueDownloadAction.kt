/*
 * Function that sends the issue.download event for issue to the ProfileTracker it receives, with
 * no extra placeholder.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import model.ShareTarget

class IssueDownloadAction(val issue: ShareTarget) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val obj = value as ProfileTracker
        obj.trackEvent("issue.download", issue, null)
    }
}
