/*
 * Handles values from Rx streams for the campaign screen. Variants 0 to 3 pass the value to a
 * wrapped function; any other variant treats it as the loaded CampaignInfo for a CampaignFragment.
 * That path stores the campaign, activates its registered provider and hides the progress view. It
 * then starts session loads observed on the main thread, because their consumers touch views, and
 * styles the screen from the campaign, ending with a dialog when the campaign cannot be claimed.
 */
package app.account.details

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.ui.campaign.ActionConsumer
import app.ui.campaign.CampaignImageConsumer
import app.ui.campaign.CancelDialogClickListener
import app.ui.campaign.OpenRouterDialogClickListener
import io.reactivex.internal.functions.Functions
import campaign.CampaignInfo
import session.SessionInfo
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.campaigns.CampaignFragment
import app.di2.AppContainer
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.LambdaObserver
import provider.registry.ProviderRegistry
import io.reactivex.android.schedulers.AndroidSchedulers

class CampaignConsumer(val variant: Int, val target: Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (variant) {
            // Variants 0-3 forward the value to the wrapped function.
            0, 1, 2, 3 -> (target as Function1<Any?, Any?>).invoke(t)
            else -> {
                val fragment = target as CampaignFragment
                val campaignInfo = t as CampaignInfo
                // The campaign is stored before updateContent() runs and before info is read back
                // from the fragment below.
                fragment.campaign = campaignInfo
                val key = campaignInfo.provider.id
                val providers = ProviderRegistry.providers
                // A provider id missing from the registry is skipped.
                if (providers.containsKey(key)) {
                    providers[key]!!.activate()
                }
                fragment.progressView.visibility = View.GONE
                fragment.updateContent()
                val session = SessionInfo.load().observeOn(AndroidSchedulers.mainThread())
                val actionConsumer = ActionConsumer(0, fragment)
                // ON_ERROR_MISSING hands a session load error to RxJavaPlugins rather than
                // handling it here. The completion and subscription callbacks do nothing.
                val onError = Functions.ON_ERROR_MISSING
                val onComplete = Functions.EMPTY_ACTION
                val observer = LambdaObserver(actionConsumer, onError, onComplete, Functions.emptyConsumer())
                session.subscribe(observer)
                val disposables = fragment.disposables
                disposables.add(observer)
                val info = fragment.campaign
                var background = Color.BLACK
                if (!TextUtils.isEmpty(info.backgroundColor)) {
                    // ORing in 0xff000000 forces the alpha to opaque: #80FF0000 parses to
                    // 0x80FF0000 and becomes 0xFFFF0000. Without a colour the header stays black.
                    background = 0xff000000.toInt() or Color.parseColor(info.backgroundColor)
                }
                fragment.headerView.setBackgroundColor(background)
                fragment.gradientView.background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(0xffffff and background, background)
                )
                // A null or empty image URL hides the image and starts no image load.
                if (TextUtils.isEmpty(info.imageUrl)) {
                    fragment.imageView.visibility = View.GONE
                } else {
                    fragment.imageView.visibility = View.VISIBLE
                    val imageSession = SessionInfo.load().observeOn(AndroidSchedulers.mainThread())
                    val imageConsumer = CampaignImageConsumer(0, fragment, info)
                    val imageObserver = LambdaObserver(imageConsumer, onError, onComplete, Functions.emptyConsumer())
                    imageSession.subscribe(imageObserver)
                    disposables.add(imageObserver)
                }
                val textColor = info.textColor
                fragment.titleView.setTextColor(textColor)
                fragment.subtitleView.setTextColor(textColor)
                fragment.infoView.setTextColor(textColor)
                fragment.titleView.text = info.title
                val subtitle = info.subtitle
                if (!TextUtils.isEmpty(subtitle)) {
                    fragment.subtitleView.text = subtitle
                } else {
                    fragment.subtitleView.visibility = View.GONE
                }
                val status = info.status
                fragment.claimButton.visibility = if (status == 40) View.VISIBLE else View.GONE
                val buttonColor = info.buttonColor
                fragment.claimButton.setBackgroundColor(
                    if (TextUtils.isEmpty(buttonColor)) fragment.resources.getColor(R.color.pressreader_main_green)
                    else Color.parseColor(buttonColor)
                )
                // The dialog needs an activity and either a status other than 40 or availableCount
                // of 0. Status 40 with 3 available shows no dialog. Status 40 with 0 available
                // shows it next to the visible button.
                if (fragment.activity != null && (status != 40 || info.availableCount == 0)) {
                    val builder = AlertDialog.Builder(fragment.activity!!)
                    builder.setTitle(R.string.campaign_all_issues_claimed)
                    builder.setMessage(R.string.campaign_all_issues_claimed_description)
                    builder.setPositiveButton(R.string.close, CancelDialogClickListener(fragment))
                    // The hotspots button is added only when the configuration enables hot spots.
                    if (AppContainer.getInstance().configuration.hotSpots.enabled) {
                        builder.setNegativeButton(R.string.hotspots, OpenRouterDialogClickListener(fragment))
                    }
                    builder.show()
                }
            }
        }
    }
}
