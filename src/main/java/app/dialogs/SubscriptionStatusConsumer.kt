/*
 * Reacts to RxJava results by flag. Flag 0 takes the outcome of a subscription check for an
 * OrderHelper. From the payment info, service, hotspot state and settings, it requests access,
 * shows a trial status dialog, reports an invalid or inactive subscription, or offers a retry,
 * unless the activity is finishing. Flag 1 passes the value to a stored lambda. Other flags load a
 * gift image into a GiftViewHolder. All flag 0 dialog buttons share one MutableRef, so after the
 * first click, further clicks do nothing.
 */
package app.dialogs

import app.dialogs.SubscriptionStatus as PaymentProtectionInfo
import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import app.catalog2.GiftViewHolder
import app.di2.AppContainer
import app.tasks.TextViewDialog
import com.bumptech.glide.Glide
import com.hola.ipad.stdviewer.R
import io.reactivex.functions.Consumer
import images.ImageTransformation
import session.SessionInfo
import com.bumptech.glide.request.RequestOptions

class SubscriptionStatusConsumer constructor(val flag: Int, val any: Any) :
    Consumer<Any> {

    override fun accept(p0: Any?) {

        when (flag) {
            0 -> {

                val orderHelper = any as OrderHelper
                val success: Boolean = p0 as Boolean

                val issue: PaymentProtectionInfo? = orderHelper.state.paymentProtectionInfo
                val hotSpotState = orderHelper.hotspotManager.hotSpotState
                // One guard for every dialog button below, including the retry listener. Once set,
                // further clicks do nothing.
                val skipDialogs = MutableRef(false)
                // Both the status info and a chosen service are needed; without either, the retry
                // dialog at the end is shown instead.
                if (issue != null && orderHelper.state.service != null) {
                    // A successful check goes straight to requesting access, whatever the
                    // subscription details.
                    if (success) {
                        orderHelper.startRequestAccess()
                    } else if (issue.remainingDays > 0 && issue.hasPremiumPlan && !issue.isPlanActive() && !hotSpotState.isActive() && orderHelper.settings.paymentConfig.showTrialStatus) {
                        // The message has two label and value rows separated by tabs, with a blank
                        // line between them.
                        val message = StringBuilder(orderHelper.activity.getString(R.string.subscription_plan))
                            .append("\t\t")
                            .append(orderHelper.activity.getString(R.string.trial_subscription))
                            .append("\n\n")
                            .append(orderHelper.activity.getString(R.string.remaining_credits))
                            .append("\t\t")
                            .append(orderHelper.activity.getString(
                                R.string.remaining_credits_format,
                                issue.remainingDays
                            ))

                        // On a finishing activity no dialog appears, so the order stops here.
                        if (!orderHelper.activity.isFinishing) {
                            val builder: AlertDialog.Builder =
                                AlertDialog.Builder(orderHelper.activity)
                            builder.setTitle(orderHelper.activity.getString(R.string.account_status))
                            builder.setMessage(message.toString())
                            builder.setCancelable(true)
                            //noinspection Convert2Lambda,AnonymousInnerClassMayBeStatic
                            builder.setPositiveButton(
                                orderHelper.activity.getString(R.string.btn_confirm),
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {

                                        // Confirm restarts the whole ordering flow rather than
                                        // requesting access. If the activity is finishing, only
                                        // the guard is set.
                                        if (!skipDialogs.value) {
                                            skipDialogs.value = true
                                            if (!orderHelper.activity.isFinishing) {
                                                dialog.dismiss()
                                                orderHelper.busy = false
                                                orderHelper.startOrdering()
                                            }
                                        }
                                    }
                                })
                            //noinspection Convert2Lambda,AnonymousInnerClassMayBeStatic
                            builder.setNegativeButton(orderHelper.activity.getString(R.string.btn_cancel), object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    if (!skipDialogs.value) {
                                        skipDialogs.value = true
                                        dialog.dismiss()
                                        if (!(orderHelper.activity as Activity).isFinishing) {
                                            (orderHelper.activity as Activity).finish()
                                        }
                                    }
                                }
                            })
                            builder.show()
                        }
                    } else if (issue.subscriptionType == 1 || issue.hasPremiumPlan || orderHelper.state.service?.isFreemium() == true) {
                        orderHelper.startRequestAccess()
                    } else {
                        // Otherwise the subscription is treated as unusable, and nothing is shown
                        // if the activity is finishing.
                        val hostActivity = orderHelper.activity
                        if (!hostActivity.isFinishing) {
                            // A product id leads to the invalid subscription dialog, after the
                            // account is reloaded. Without one, a configured inactive-subscription
                            // URL is opened. Only if that URL is empty does a plain dialog appear.
                            if (!TextUtils.isEmpty(issue.productId)) {
                                val productId = issue.productId

                                AppContainer.getInstance().accountManager.loadAccount()
                                val ui = TextViewDialog(orderHelper.activity, null, orderHelper.state.service)
                                ui.listener = null
                                ui.showInvalidSubscriptionDialog(productId)
                            } else {
                                val text = orderHelper.settings.subscriptionConfig.inactiveSubscriptionUrl

                                if (text.isNotEmpty()) {
                                    orderHelper.fragmentManager.openUrl(hostActivity, text)
                                } else {
                                    val builder: AlertDialog.Builder =
                                        AlertDialog.Builder(hostActivity)
                                    builder.setTitle(hostActivity.getString(R.string.account_status))
                                    builder.setMessage(hostActivity.getString(R.string.dlg_inactive_subscription))
                                    //noinspection AnonymousInnerClassMayBeStatic
                                    builder.setPositiveButton(
                                        hostActivity.getString(R.string.btn_ok),
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(
                                                dialog: DialogInterface,
                                                whichButton: Int
                                            ) {
                                                // OK ends the order by finishing the activity.
                                                if (!skipDialogs.value) {
                                                    skipDialogs.value = true
                                                    dialog.dismiss()
                                                    (orderHelper.activity as Activity).finish()
                                                }
                                            }
                                        })
                                    builder.show()
                                }
                            }
                        }
                    }
                } else if (!orderHelper.activity.isFinishing) {
                    // Reached when status info or service is missing. Retry goes through
                    // DialogButtonListener flag 0, which restarts ordering under the same guard.
                    val builder: AlertDialog.Builder = AlertDialog.Builder(orderHelper.activity)
                    builder.setTitle(R.string.error_dialog_title)
                    builder.setMessage(R.string.error_contacting_server)
                    builder.setPositiveButton(
                        R.string.btn_retry,
                        DialogButtonListener(0, orderHelper, skipDialogs)
                    )
                    //noinspection Convert2Lambda,AnonymousInnerClassMayBeStatic
                    builder.setNegativeButton(
                        R.string.btn_cancel,
                        object : DialogInterface.OnClickListener {
                            // Cancel shares the guard with retry, so only the first of the two
                            // acts.
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                if (!skipDialogs.value) {
                                    skipDialogs.value = true
                                    dialog.dismiss()
                                    if (!(orderHelper.activity as Activity).isFinishing) {
                                        (orderHelper.activity as Activity).finish()
                                    }
                                }
                            }
                        })
                    builder.show()
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val function = any as (Any?) -> Unit
                function(p0)
            }
            else -> {
                // The value must be a SessionInfo or the cast throws. The base URL is read from
                // SessionInfo.current().
                val holder = any as GiftViewHolder
                val sessionInfo = p0 as SessionInfo
                // Relative image paths are resolved against the current session's base url
                if (!holder.gift.imageUrl.startsWith("http")) {
                    // Prefixing rewrites gift.imageUrl itself, so a later pass sees an absolute
                    // URL and adds nothing. A "https" prefix also passes the startsWith check.
                    holder.gift.imageUrl = (SessionInfo.current().value as SessionInfo).baseUrl + holder.gift.imageUrl
                }
                // lastImageUrl records the final URL that is being loaded into the holder.
                holder.lastImageUrl = holder.gift.imageUrl
                // The application context is used for Glide, so the request is not bound to an
                // activity's lifecycle.
                Glide
                    .with(AppContainer.getInstance().appContext)
                    .load(holder.gift.imageUrl)
                    .apply(RequestOptions.bitmapTransform(ImageTransformation()))
                    .into(holder.background)
            }
        }
    }
}
