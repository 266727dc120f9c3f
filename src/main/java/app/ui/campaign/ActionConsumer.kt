/*
 * An RxJava consumer that dispatches on kind. Kind 0 loads a campaign's image into its fragment's
 * image view, using the emitted SessionInfo. Any other kind passes the emitted value to a function
 * target.
 */
package app.ui.campaign

import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.campaigns.CampaignFragment
import io.reactivex.functions.Consumer
import session.SessionInfo

class ActionConsumer(
    val kind: Int,
    val target: Any
) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any) {
        when (kind) {
            0 -> {
                val fragment = target as CampaignFragment
                val info = o as SessionInfo
                // Relative image paths are resolved against the base URL.
                if (!fragment.campaign.imageUrl.startsWith("http")) {
                    fragment.campaign.imageUrl = info.baseUrl + fragment.campaign.imageUrl
                }
                Glide.with(fragment.imageView).load(fragment.campaign.imageUrl).into(fragment.imageView)
            }
            else -> (target as (Any) -> Unit).invoke(o)
        }
    }
}
