/*
 * Decides how tapping a catalog item opens it. An issue that is already fully downloaded opens at
 * once, and a tap while offline only shows an error. A tap while online may first show an
 * auto-download prompt. The prompt appears only for users who have a service, have no subscription
 * to the title, have not opted out, and are below the configured showing count for the current
 * interval; its counters live in shared preferences. Each prompt button is a listener that closes
 * the dialog. It then calls either openIssue directly, or downloadAndOpen with an action that
 * calls openIssue once the subscription call succeeds or its error dialog is cancelled.
 */
package app.downloadprompt

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.di2.AppContainer
import app.dialogs.NetworkUtils
import app.dialogs.PublicationSettings
import documents.DocumentFeed
import app.mylibrary.IssueLoader
import app.mylibrary.MyLibraryOpener
import app.navigation.NavigationController
import dialogs.CancelClickListener
import app.newspaper.listeners.HostActivity
import app.subscriptions.SubscriptionSync
import com.google.android.gms.internal.ads.kr_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.appcompat.view.ContextThemeWrapper

/**
 * Opens a catalog item, first offering to auto-download new issues while the prompt limits allow it.
 */
open class NewspaperOpenDialog(
    newspaper: PublicationSettings,
    subscription: io.reactivex.disposables.CompositeDisposable,
    baseUrl: String,
    coverCompressionFactor: Int,
    fullScreenCover: Int,
    val useInfoViewer: Boolean,
    val autoDownloadEnabled: Boolean,
    val includeServiceName: Boolean,
    mode: NewspaperFilter.Mode
) : ItemActionBase(newspaper, subscription, baseUrl, coverCompressionFactor, fullScreenCover, mode) {

    /**
     * The infoViewer flag goes unchanged to openIssue and to every prompt listener. Each listener
     * stores it as autoDownload and hands it back to openIssue as that method's second argument.
     */
    override fun bindView(context: Context, view: View, infoViewer: Boolean) {
        // The themed wrapper is used for every dialog this method builds and as the context of
        // download error dialogs. The plain context goes to openIssue.
        val wrappedContext = ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert)

        // A fully downloaded library copy with this cid and issue date opens with no network check
        // and no prompt.
        val newspaperInfo = AppContainer.instance.accountService.findLibraryItem(newspaper.cid, newspaper.issueDate)
        if (newspaperInfo != null && newspaperInfo.isFullyDownloaded) {
            openIssue(context, infoViewer)
        } else if (NetworkUtils.isConnected()) {
            // A null result skips the prompt and opens the issue. A non-null result is the Service
            // used later for the subscription lookup and for downloadAndOpen.
            val userService = kr_2.a()
            if (autoDownloadEnabled && userService != null && SubscriptionSync.findSubscription(userService, newspaper.cid) == null) {
                val appSettings = AppContainer.instance.languageConfig
                val sharedPreferences = appSettings.preferences
                val dontShowAgain = sharedPreferences.getBoolean("autodownload_prompt_dont_show", false)
                if (!dontShowAgain) {
                    val config = appSettings.appConfiguration.autoDownloadPrompt
                    val maxTimes = config.maxTimes
                    val intervalDays = config.intervalDays
                    val now = System.currentTimeMillis()
                    val lastShow = sharedPreferences.getLong("autodownload_prompt_shown_date", 0)
                    // Resets the count once intervalDays have passed since the last showing.
                    // Because the date is rewritten at each showing, the window slides. Example
                    // with intervalDays 7: showings on days 0, 5 and 11 never reset, since no gap
                    // reaches 7 days. A first run, where lastShow is 0, always resets.
                    if (now >= lastShow + intervalDays * 24L * 3600 * 1000) {
                        sharedPreferences.edit().putInt("autodownload_prompt_shown_times", 0).apply()
                    }
                    val shownTimes = sharedPreferences.getInt("autodownload_prompt_shown_times", 0)
                    // Example with maxTimes 3: shownTimes values 0, 1 and 2 show the prompt. At 3
                    // the issue opens directly until the count is reset.
                    if (shownTimes < maxTimes) {
                        // The count and date are written before the dialog appears, so a showing
                        // counts even if the user dismisses it without choosing.
                        sharedPreferences.edit().putInt("autodownload_prompt_shown_times", shownTimes + 1).apply()
                        sharedPreferences.edit().putLong("autodownload_prompt_shown_date", now).apply()
                        val hasSupplements = newspaper.hasSupplements()
                        val updatedSettings = AppContainer.instance.languageConfig
                        val updatedConfig = updatedSettings.appConfiguration.autoDownloadPrompt
                        val updatedMaxTimes = updatedConfig.maxTimes
                        // apply() updates the in-memory preferences at once, so this read returns
                        // shownTimes + 1. With maxTimes 3 and shownTimes 2 it reads 3, and the
                        // neutral button becomes the opt-out.
                        val updatedShownTimes = updatedSettings.preferences.getInt("autodownload_prompt_shown_times", 0)
                        val showDontShowAgain = updatedShownTimes >= updatedMaxTimes

                        val builder = AlertDialog.Builder(wrappedContext)
                        builder.setTitle(R.string.auto_download_new_issues_question)
                        builder.setMessage(R.string.new_issues_will_be_automatically_downloaded)
                        // With supplements, the negative button subscribes with autoDownload true
                        // and the positive one with false. Without supplements, the single
                        // positive button also passes false.
                        if (hasSupplements) {
                            builder.setNegativeButton(R.string.main_title_and_supplements, SupplementDownloadClickListener(this, wrappedContext, userService, context, infoViewer))
                            builder.setPositiveButton(R.string.main_title_only, MainTitleOnlyClickListener(this, wrappedContext, userService, context, infoViewer))
                        } else {
                            builder.setPositiveButton(R.string.auto_download, AutoDownloadClickListener(this, wrappedContext, userService, context, infoViewer))
                        }
                        // Third button: once the prompt limit is reached, offer to stop prompting
                        val params = builder
                        if (showDontShowAgain) {
                            val listener = DontShowAgainClickListener(this, context, infoViewer)
                            params.setNeutralButton(R.string.dont_show_this_again, listener)
                        } else {
                            val listener = MaybeLaterClickListener(this, context, infoViewer)
                            params.setNeutralButton(R.string.maybe_later, listener)
                        }
                        builder.show()
                    } else {
                        // The limit for this interval is reached, so the issue opens without a
                        // prompt.
                        openIssue(context, infoViewer)
                    }
                } else {
                    openIssue(context, infoViewer)
                }
            } else {
                openIssue(context, infoViewer)
            }
        } else {
            // Offline and not fully downloaded: only an error dialog is shown, and the issue is
            // not opened.
            AlertDialog.Builder(wrappedContext)
                .setTitle(R.string.error_no_internet_connection)
                .setMessage(R.string.offline_item_click_promt)
                .setPositiveButton(R.string.btn_ok, OkClickListener())
                .show()
        }
    }

    /**
     * Subscribes to this title's cid through SubscriptionSync. The callback runs completion on
     * success and shows a retry dialog on error. The given context must be able to host an
     * AlertDialog, because the error dialog is built on it.
     */
    fun downloadAndOpen(context: Context, service: Service, autoDownload: Boolean, completion: () -> Unit) {
        SubscriptionSync.addSubscription(service, DownloadErrorCallback(context, service, this, completion, autoDownload), newspaper.cid, false, true, autoDownload)
    }

    /**
     * There are three routes. The info viewer is used when both the instance flag and the argument
     * are true. The document opener is used for Document content. Otherwise the issue opens in the
     * router fragment.
     */
    fun openIssue(context: Context, infoViewer: Boolean) {
        if (useInfoViewer && infoViewer) {
            // If no navigation host is found, nothing opens. A host that is found must be a
            // HostActivity for the cast to succeed.
            val hostActivity = NavigationController.ActivityUtil.findNavigationHost(context)?.let { it as HostActivity }
            hostActivity?.let {
                val info = NewspaperInfo()
                info.cid = newspaper.cid
                info.issueDate = newspaper.issueDate
                val openOptions = IssueLoader.OpenOptions(info)
                openOptions.showFirstPage = true
                openOptions.fullIssue = true
                MyLibraryOpener.openOrDownload(it, openOptions, null)
            }
        } else {
            // This branch requires newspaper to be a CatalogIssue, or the cast throws. It also
            // requires the context to be a HostActivity for openDocument.
            if ((newspaper as Newspaper).contentType == Newspaper.ContentType.Document) {
                val catalogIssue = newspaper as Newspaper
                // Without a source document, a minimal one is built from the cid, the title (empty
                // when null) and a direction of RTL or LTR taken from isRightToLeft.
                val sourceDocument = catalogIssue.sourceDocument ?: DocumentFeed.Document(
                    newspaper.cid,
                    newspaper.title ?: "",
                    null,
                    if (catalogIssue.isRightToLeft) "RTL" else "LTR",
                    null,
                    null,
                    null
                )
                MyLibraryOpener.openDocument(context as HostActivity, sourceDocument)
            } else {
                // If no router fragment is found, nothing opens.
                NavigationController.ActivityUtil.findRouterFragment(context)?.let { fragment ->
                    val serviceName = if (includeServiceName) newspaper.serviceName else null
                    val issueRepository = AppContainer.instance.notificationsRepository

                    issueRepository.openIssueInFragment(
                        fragment,
                        newspaper.cid,
                        serviceName,
                        newspaper.issueDate?.let {
                            // Formats the date as yyyyMMdd with Locale.US so the digits stay ASCII
                            // on any device locale. A null issue date passes null.
                            SimpleDateFormat("yyyyMMdd", Locale.US).format(it)
                        },
                        -1
                    )
                }
            }
        }
    }

    companion object {
        const val defaultMode = 0
    }

    /**
     * The three actions behave identically, each calling openIssue with its stored flag. The
     * supplements button uses OpenIssueAction, the main-title-only button uses
     * OpenIssueRetryAction, and the plain auto-download button uses OpenIssueFallbackAction.
     */
    class OpenIssueAction(private val owner: NewspaperOpenDialog, private val context: Context, private val autoDownload: Boolean) : () -> Unit {
        override fun invoke() {
            owner.openIssue(context, autoDownload)
        }
    }

    class OpenIssueRetryAction(private val owner: NewspaperOpenDialog, private val context: Context, private val autoDownload: Boolean) : () -> Unit {
        override fun invoke() {
            owner.openIssue(context, autoDownload)
        }
    }

    class OpenIssueFallbackAction(private val owner: NewspaperOpenDialog, private val context: Context, private val autoDownload: Boolean) : () -> Unit {
        override fun invoke() {
            owner.openIssue(context, autoDownload)
        }
    }

    /**
     * Passes the subscription result on to the completion action. It keeps the context for the
     * error dialog, along with service and autoDownload, so a retry can repeat the call with the
     * same arguments.
     */
    private class DownloadErrorCallback(private val context: Context, private val service: Service, private val owner: NewspaperOpenDialog, private val completion: () -> Unit, private val autoDownload: Boolean) : SubscriptionSync.SubscriptionCallback {
        override fun onSuccess() {
            completion.invoke()
        }

        override fun onError(errorMessage: String) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.error_network_error)
            builder.setMessage(errorMessage)
            // Retry calls downloadAndOpen again with unchanged arguments, so repeated failures
            // keep bringing back this dialog until the user cancels.
            builder.setPositiveButton(R.string.btn_retry, RetryClickListener(context, service, owner, completion, autoDownload))
            // Cancel still runs completion, so the issue opens even though the subscription
            // failed.
            builder.setNegativeButton(R.string.btn_cancel, CancelClickListener(Runnable { completion() }, 1))
            builder.show()
        }
    }
}
