package callbacks

import app.tasks.CompletionTask
import com.evsanor.pressreader.android.campaigns.CampaignFragment

/**
 * Runs when an issue a screen asked for has opened (or failed to). kind 2: the campaign screen,
 * whose claim button then takes taps again.
 */
class OpenCallback(val kind: Int, val target: Any) : CompletionTask {
    override fun run() {
        (target as CampaignFragment).isLoading = false
    }
}
