/*
 * Function that sends the issue.open event for issue to each ProfileTracker it is given, with no
 * extra placeholder.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import model.ShareTarget

class IssueOpenAction(val issue: ShareTarget) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val tracker = value as ProfileTracker
        tracker.trackEvent("issue.open", issue, null)
    }
}
