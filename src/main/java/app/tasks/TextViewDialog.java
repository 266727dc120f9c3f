/*
 * Hosts a transparent full-screen WebView that loads a local popups.html page and drives it with
 * TextViewAPI script calls, while the page calls back through the "jwindow" bridge. The page first
 * sends an "init" command, answered with device, URL and parameter scripts. It then sends "ready",
 * which pushes the issue and starts updateOnlineState; that fetches a ticket and preload on a
 * background executor and finally sets pageReady. The show methods wait on pageReady by re-posting
 * every 250 ms behind a progress dialog, then show the dialog with the WebView invisible and run
 * their script. Every script goes through runJs, which posts to a shared handler. Remote-config
 * emissions re-pick the service, and destroy() tears everything down.
 */
package app.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.x0_2;

import app.api.PreloadApi;

import com.google.android.gms.internal.ads.pa_2;
import com.google.gson.JsonElement;
import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.search.SearchView;

import display.DisplayUtils;

import app.download.RunJsTask;

import app.di2.AppContainer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import fj.CommentInputTask;

import app.newspaper.listeners.CheckReadyRunnable;
import app.newspaper.listeners.HideControlsRunnable;

import bookmarks.ModalTask;

import app.util.CloseableUtils;

import app.search.Language;

import app.tasks2.DispatchTask;

import i7.TextViewTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import app.books.ClientConfigRepository;

import app.dialogs.NetworkUtils;
import app.dialogs.ProviderResult;
import app.dialogs.TaskExecutor;

import model.Article;
import model.ShareTarget;

import sk.AppPaths;

import sp.TextViewFeedState;
import sp.TextViewFeedViewModel;

import vr.AuthProvider;

import app.library.MyLibraryItem;

import utils.ArticleJson;

import app.authorization.ActionClickListener;

import ls.QueryParser;

public final class TextViewDialog extends Dialog implements ProviderResult.Callback, TextViewFeedViewModel {

    /**
     * Built once from the constructor's service and issue; when the page reports "ready",
     * initIssue runs its toString() as a script.
     */
    public final TextViewFeedState actionsConfig;
    /**
     * May be null; most bridge commands that need it are dropped while it is null, and dismiss()
     * calls its d() once per dismissal.
     */
    public x0_2 fragmentHost;
    public SearchView searchView;
    public final MyLibraryItem issue;
    /**
     * Volatile because updateOnlineState sets it on a TaskExecutor thread while the show methods
     * read it on the handler's thread; it stays false until the first online-state update
     * finishes.
     */
    public volatile boolean pageReady;
    /**
     * Not final: accept() may null it or swap it for another account's service, and "init" treats
     * null as a device account.
     */
    public Service service;
    /**
     * Only showCommentInput and showMiroVikDialog check this, so after the first show() those two
     * run their script without reopening the dialog.
     */
    public boolean firstShow = true;
    public ClientConfigRepository authProviders;
    public final WebView webView;

    /**
     * Makes dismiss()'s page and host work happen once; show() resets it.
     */
    public boolean dismissed;
    public final Activity activity;
    public ProgressDialog progressDialog;
    /**
     * Holds the last request built by showAdvSearchDialog, whose toString() becomes the script
     * argument.
     */
    public pa_2 advSearchRequest;
    /**
     * Holds the remote-config subscription and any sign-in or sign-up flows so destroy() can stop
     * them together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();


    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public TextViewDialog(Activity activity, MyLibraryItem issue, Service service) {
        // The translucent, title-less theme plus the transparent WebView background below let the
        // popups draw over the activity.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.issue = issue;
        this.service = service;
        this.activity = activity;

        actionsConfig = TextViewFeedState.create(service, issue);

        // the part of the UI that displays web pages
        webView = new WebView(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(webView);

        // Alpha byte is zero, so the colour is fully transparent.
        webView.setBackgroundColor(0x00FFFFFF);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The page is loaded from a file URL, so file access and universal access from file URLs
        // let its scripts read local files and call other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        // The page reaches call() and getResults() under this name, and some scripts from runJs
        // call jwindow.share or jwindow.getResults to hand data back.
        webView.addJavascriptInterface(new JsBridge(), "jwindow");
        // A mailto link opens an ACTION_SENDTO intent. A link starting with "http" (https
        // included) asks a yes/no question first, and yes is passed with the URL to
        // ActionClickListener. Any other link, or an http link when activity is null, goes to the
        // base LinkHandler.
        webView.setWebViewClient(new TaskHelper.LinkHandler(new TaskHelper(activity)) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:")) {
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(url));
                    activity.startActivity(emailIntent);

                    return true;
                }

                if (url.startsWith("http")) {
                    if (activity != null) {
                        AlertDialog.Builder dlg = new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
                        dlg.setTitle(R.string.app_name);
                        dlg.setMessage(activity.getString(R.string.navigate_external_link, url));
                        dlg.setNegativeButton(R.string.btn_no, new CancelClickListener());
                        dlg.setPositiveButton(R.string.btn_yes, new ActionClickListener(1, this, url));
                        dlg.show();
                        return true;
                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            // Returning null lets the WebView load every resource itself.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return null;
            }
        });
        webView.setWebChromeClient(new ChromeClient(activity));

        String fileAlias = new File(AppPaths.dirs.getRootPath(), "popups.html").getAbsolutePath();
        webView.loadUrl("file://" + (fileAlias.startsWith("/") ? "" : "/") + fileAlias +
                (fileAlias.endsWith("popups.html") ? "?systemName=Android" : ""));

        // Each remote-config emission calls accept(this one), and the subscription lives in
        // disposables until destroy().
        disposables.add(AppContainer.getInstance().getRemoteConfig().subscribe(this));
    }

    @Override
    public final void onViewClicked(View v) {

    }

    @Override
    public final void onConnectivityChanged(boolean isConnected) {

    }

    /**
     * Drops the service when the account manager no longer lists it. If the remote config's list
     * lacks it, picks the active service, else the only account service, else the first remote
     * one. prev is read after the drop, so a removed service replaced by another still counts as a
     * change.
     */
    @Override
    public final void accept(Object o) {
        if (!AppContainer.getInstance().getAccountManager().getServices().contains(service)) {
            service = null;
        }
        Service prev = service;

        try {
            List<Service> vertxServices = AppContainer.getInstance().getRemoteConfig().getServices(false);
            if (!vertxServices.contains(service)) {
                Service activeService = AppContainer.getInstance().getAccountManager().getActiveService();
                if (activeService != null) {
                    service = activeService;
                } else {
                    List<Service> services = new ArrayList<>(AppContainer.getInstance().getAccountManager().getServices());
                    if (services.size() == 1) {
                        service = services.get(0);
                    } else if (vertxServices.size() > 0) {
                        service = vertxServices.get(0);
                    }
                }
            }
        } finally {
            // Runs in finally, so a change is still pushed if reading the lists throws; a null
            // result, or the same service, pushes nothing.
            if (prev != service && service != null) {
                runJs("TextViewAPI.Parameters({ IsDeviceAccount:" + (service.isDeviceAccount() ? "1" : "0") + "})");
                // Fetches a fresh ticket for the newly chosen service.
                updateOnlineState(false);
            }
        }
    }

    @Override
    public final TextViewFeedState getActionsConfig() {
        return actionsConfig;
    }

    /**
     * Subscriptions and auth flows are cleared first so no callback writes to the page being torn
     * down. Each WebView step is caught separately, so a failure still reaches dismiss().
     */
    public final void destroy() {
        final WebView webView = this.webView;
        disposables.clear();

        try {
            webView.removeJavascriptInterface("jwindow");
        } catch (Throwable t) {
            Timber.e(t);
        }

        try {
            webView.loadUrl("about:blank");
        } catch (Throwable t) {
            Timber.e(t);
        }

        this.dismiss();
    }

    @Override
    public final void dismiss() {
        // super.dismiss() runs on every call, but the script and the host's d() run only once
        // until the next show().
        super.dismiss();

        if (!dismissed) {
            dismissed = true;

            runJs("TextViewAPI.HideAllDialogs()");

            if (fragmentHost != null) {
                fragmentHost.d();
            }
        }
    }

    /**
     * Creates the dialog only while none is held, so the 250 ms retry loops in the show methods do
     * not stack progress dialogs.
     */
    public final void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(AppContainer.getInstance().appContext.getResources().getString(R.string.dlg_processing));
            progressDialog.show();
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        }
    }

    /**
     * Scripts are posted as RunJsTask to the shared handler, created on demand by ensureHandler(),
     * rather than run on the caller's thread. Callers include the bridge and TaskExecutor threads.
     * Nothing is posted once the activity is finishing.
     */
    public final void runJs(String code) {
        if (activity.isFinishing()) {
            return;
        }

        Timber.Forest tree = Timber.Forest;
        tree.tag(TextViewDialog.class.getSimpleName());
        tree.d("runJavaScript:" + code);
        CloseableUtils.ensureHandler();
        CloseableUtils.handler.post(new RunJsTask(this, 1, code));
    }

    public final void runJsDelayed(String code) {
        if (activity.isFinishing()) {
            return;
        }

        CloseableUtils.ensureHandler();
        // Waits 500 ms, then goes through runJs, which checks again whether the activity is
        // finishing.
        CloseableUtils.handler.postDelayed(() -> runJs(code), 500);
    }

    public final void showCommentInput(Article article, String paragraphId) {
        // Until the page is ready, shows progress and posts a CommentInputTask 250 ms later
        // instead of running the script now.
        if (!pageReady) {
            showProgress();
            CloseableUtils.ensureHandler();
            CloseableUtils.handler.postDelayed(new CommentInputTask(1, this, article, paragraphId), 250);
            return;
        }

        if (firstShow && !isShowing() && !activity.isFinishing()) {
            show();
            webView.setVisibility(View.INVISIBLE);
        }

        updateOnlineState(false);

        String actions = String.format("TextViewAPI.ShowCommentInput(%s)", ArticleJson.toJson(article));
        runJsDelayed(actions);

        AppContainer.getInstance().trackerProvider.openCommentInput(activity, article);
    }

    public final void showMiroVikDialog(boolean showProgress) {
        if (!pageReady) {
            // Progress is shown here only when the flag is false.
            if (!showProgress) {
                showProgress();
            }

            CloseableUtils.ensureHandler();
            CloseableUtils.handler.postDelayed(new ShowMiroVikTask(this, showProgress), 250);
            return;
        }

        if (firstShow && !isShowing() && !activity.isFinishing()) {
            show();
            webView.setVisibility(View.INVISIBLE);
        }

        updateOnlineState(false);

        runJsDelayed("TextViewAPI.FullCheckMiroVikDialog()");
    }

    public final void showInvalidSubscriptionDialog(String message) {
        if (!pageReady) {
            showProgress();
            CloseableUtils.ensureHandler();
            CloseableUtils.handler.postDelayed(new ShowInvalidSubscriptionTask(this, message), 250);
            return;
        }

        if (!isShowing() && !activity.isFinishing()) {
            show();
            webView.setVisibility(View.INVISIBLE);
        }

        updateOnlineState(false);

        // jsString turns the message into a quoted, escaped script literal.
        runJs("TextViewAPI.showInvalidSubscriptionDialog(" + jsString(message) + ")");
    }

    /** The dialog's host callbacks, under the name the order flow sets them by (the fragment host). */
    public final x0_2 getListener() {
        return fragmentHost;
    }

    public final void setListener(x0_2 listener) {
        this.fragmentHost = listener;
    }

    /**
     * Shows what the server's subscription behaviour asks for (the "subscription-behaviour" answer
     * of an order), in the page, once it is ready.
     */
    public final void handle(String behaviour) {
        // Retries itself every 250 ms until pageReady. Repeated showProgress calls are harmless
        // because the progress dialog is created once.
        if (!pageReady) {
            showProgress();
            CloseableUtils.ensureHandler();
            CloseableUtils.handler.postDelayed(() -> handle(behaviour), 250);
            return;
        }

        if (!isShowing() && !activity.isFinishing()) {
            show();
            webView.setVisibility(View.INVISIBLE);
        }

        updateOnlineState(false);

        runJs("TextViewAPI.handleSubscriptionBehaviour(" + jsString(behaviour) + ")");
    }

    public final void showAdvSearchDialog(String contextData) {
        if (!pageReady) {
            showProgress();
            CloseableUtils.ensureHandler();
            CloseableUtils.handler.postDelayed(new ShowAdvSearchTask(this, contextData), 250);
            return;
        }

        if (!isShowing() && !activity.isFinishing()) {
            show();
            webView.setVisibility(View.INVISIBLE);
        }

        updateOnlineState(false);

        // The request is kept in advSearchRequest, and its toString() is the argument passed to
        // the page.
        String data = (advSearchRequest = new pa_2(contextData, 2)).toString();
        runJsDelayed("TextViewAPI.ShowAdvSearchDialog(" + data + ")");
    }

    /**
     * With no issue, only an empty actions config is sent. The "ready" command calls this only
     * when an issue exists.
     */
    public final void initIssue(TextViewFeedState state) {
        if (issue != null) {
            try {
                JSONObject issueJson = new JSONObject();
                issueJson.putOpt("id", issue.getIssueId());
                issueJson.putOpt("mid", issue.getCreatedTime());
                issueJson.putOpt("isRadioAvailable", issue.isRadioSupported() ? 1 : 0);
                // Language and smart version are added only when the issue has an article index;
                // putOpt also leaves out null values.
                if (issue.articleIndex != null) {
                    issueJson.putOpt("language", issue.getIssueInfo().language);
                    issueJson.putOpt("smartVersion", issue.getIssueInfo().getSmartVersion());
                }
                issueJson.putOpt("title", issue.getTitle());
                String config = "TextViewAPI.InitIssue(" + issueJson.toString() + ")";
                runJs(config);
            } catch (JSONException e) {
                Timber.e(e);
            }

            // Runs even when building the issue JSON failed, since the exception is only logged.
            runJs(state.toString());
        } else {
            runJs("TextViewAPI.ActionsConfig({})");
        }
    }

    /**
     * Offline mode or no connection answers at once and marks the page ready. Otherwise the ticket
     * and preload are fetched on TaskExecutor.DEFAULT, and forceApiRefresh is true only for the
     * page's "updateOnlineState" command.
     */
    public final void updateOnlineState(final boolean forceApiRefresh) {
        if (!NetworkUtils.isConnected() || AppContainer.getInstance().getAppConfiguration().networkSettings.offline) {
            runJs("TextViewAPI.SetOnlineState({state:'offline'})");
            pageReady = true;
            return;
        }

        TaskExecutor.DEFAULT.submit(new TaskExecutor.CancellableTask() {
            @Override
            public void run() {
                // This return comes before the try block, so a finishing activity leaves pageReady
                // unchanged.
                if (activity.isFinishing()) {
                    return;
                }

                try {

                    String ticketJson = AuthService.getTicket(service, forceApiRefresh);
                    JsonElement preload = PreloadApi.getPreload(service, forceApiRefresh);
                    // An empty ticket is reported as offline even when the preload call succeeded.
                    if (!TextUtils.isEmpty(ticketJson)) {
                        JSONObject onlineState = new JSONObject();
                        try {
                            onlineState.putOpt("state", "online");
                            onlineState.putOpt("localserver", service.localServer);
                            onlineState.putOpt("ticket", ticketJson);
                            if (preload != null) {
                                onlineState.putOpt("preload", preload);
                            }

                            String config = "TextViewAPI.SetOnlineState(" + onlineState.toString() + ")";
                            runJs(config);
                        } catch (JSONException e) {
                            Timber.e(e);
                        }
                    } else {
                        runJs("TextViewAPI.SetOnlineState({ state:'offline'})");
                    }
                } catch (Throwable t) {
                    Timber.e(t);
                    runJs("TextViewAPI.SetOnlineState({ state:'offline'})");
                } finally {
                    // Set after success, an empty ticket or any failure, so waiting show methods
                    // stop retrying in each of those cases.
                    pageReady = true;
                }
            }
        });
    }

    @Override
    public final void show() {
        // Clearing dismissed lets the next dismiss() run its page and host work again.
        super.show();
        firstShow = false;
        dismissed = false;
    }

    private static String jsString(String value) {
        // String.valueOf turns null into the text null. Then JSONObject.quote wraps and escapes
        // it, so a"b becomes "a\"b" and can be put straight into a script.
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * The page calls these methods on the WebView's bridge thread, not the UI thread, so most
     * commands post their UI work to the shared handler.
     */
    public final class JsBridge {

        // the dialog this bridge belongs to, used by tasks posted from the bridge
        final TextViewDialog owner = TextViewDialog.this;

        // the same dialog, under the name the bookmark task reads it by
        public final TextViewDialog outer = TextViewDialog.this;
        public final TextViewDialog dialog = TextViewDialog.this;

        public JsBridge() {
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void share(String data, String params) {

        }

        /**
         * An http or https URL starts an external auth dialog. Anything else is parsed as query
         * parameters and dispatched on its "cmd" value. The first commands match
         * case-insensitively, while those from "signIn" on need exact case.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void call(String url) {
            Timber.Forest tree = Timber.Forest;
            tree.tag(TextViewDialog.class.getSimpleName());
            tree.d("requestFromHtmlView " + url);

            if (url.startsWith("http://") || url.startsWith("https://")) {
                CloseableUtils.ensureHandler();
                CloseableUtils.handler.post(new ProviderAuthTask(this, url));
            } else {
                HashMap<String, String> params = QueryParser.parse(url);
                // cmd is removed so the map handed to DispatchTask and UpdateCountTask holds only
                // the command's own parameters.
                String cmd = params.remove("cmd");

                if (cmd.equalsIgnoreCase("modalSet")) {
                    CloseableUtils.ensureHandler();
                    CloseableUtils.handler.post(new ModalTask(1, this));
                } else if (cmd.equalsIgnoreCase("modalReset")) {
                    if (!activity.isFinishing()) {
                        CloseableUtils.ensureHandler();
                        CloseableUtils.handler.post(() -> dismiss());
                    }
                } else if (cmd.equalsIgnoreCase("init")) {

                    String deviceModel = Build.MODEL;
                    // A screen category above 3 is reported as a tablet.
                    String deviceType = DisplayUtils.screenCategory > 3 ? "Tablet" : "Phone";
                    String deviceName = Build.DISPLAY;
                    String osVer = Build.VERSION.RELEASE;
                    String manufacturer = Build.MANUFACTURER;
                    String applycss = AppContainer.getInstance().appContext.getString(R.string.smart_flow_custom_css);
                    // The language goes through Language.normalize and is joined with a hyphen to
                    // the lowercased country code.
                    String uiLanguage = Language.normalize(Locale.getDefault().getLanguage()) + "-" + Locale.getDefault().getCountry().toLowerCase();

                    String options = "{systemName:'Android', deviceModel:'" + deviceModel
                        + "', deviceType:'" + deviceType
                        + "', deviceName:'" + deviceName
                        + "', osVer:'" + osVer
                        + "', manufacturer:'" + manufacturer
                        + "', debug:'0', applycss:'" + applycss
                        + "', uiLanguage:'" + uiLanguage
                        + "' }";

                    runJs("TextViewAPI.Init(" + options + ")");
                    runJs("TextViewAPI.SetUrlsProvider({serviceUrl:'" + AppPaths.urls.getServiceUrl(service) + "'})");

                    // A null service is reported as a device account.
                    String isDeviceAccount = service == null || service.isDeviceAccount() ? "1" : "0";
                    // smart flow stays enabled only for a visible, not deleted issue when the language config allows it
                    String isSFDisabled = !AppContainer.getInstance().getLanguageConfig().isEnabled() || issue == null || issue.isHidden() || issue.isDeleted ? "1" : "0";

                    runJs("TextViewAPI.Parameters({ IsDeviceAccount:" + isDeviceAccount
                        + ", noEventStream:1"
                        + ", SFisDisabled:" + isSFDisabled
                        + ", enableOpinions:0"
                        + ", allowDeviceAccountSharing: 0"
                        + "})");

                    runJs("TextViewAPI.contextMenuOverride('share')");
                    runJs("TextViewAPI.ActionsConfig({config: {native: {sharing: {email: true, facebook:true, twitter:true}}}})");
                    ClientConfigRepository providers = AppContainer.getInstance().getPublicationsRepository();
                    // One registerExternalAuthentication call is made per provider in the
                    // repository's providers map.
                    for (AuthProvider provider : (Collection<AuthProvider>) providers.providers.values()) {
                        runJs("TextViewAPI.registerExternalAuthentication('" + provider.getId() + "')");
                    }
                } else if (cmd.equalsIgnoreCase("ready")) {

                    if (issue != null) {
                        initIssue(actionsConfig);
                    }

                    // Starts the online-state fetch that ends by setting pageReady, which releases
                    // any show methods waiting for the page.
                    updateOnlineState(false);
                } else if (cmd.equalsIgnoreCase("updateOnlineState")) {

                    // Page-requested refreshes pass true to bypass any cached ticket or preload.
                    updateOnlineState(true);
                } else if (cmd.equalsIgnoreCase("share") || cmd.startsWith("share.")) {

                    // With tokens, the page is asked to call back jwindow.share with the suffix
                    // and its waiting data, so "share.email" with tokens t runs
                    // jwindow.share("email",TextViewAPI.getWaitingData("t")).
                    if (params.containsKey("tokens")) {
                        runJs("jwindow.share(" + jsString(cmd.replace("share.", "")) + ",TextViewAPI.getWaitingData(" + jsString(params.get("tokens")) + "))");
                    } else {
                        CloseableUtils.ensureHandler();
                        CloseableUtils.handler.post(new HideControlsRunnable(2, this));
                    }
                } else if (cmd.equalsIgnoreCase("listen")) {

                    if (fragmentHost != null) {
                        CloseableUtils.ensureHandler();
                        CloseableUtils.handler.post(new CheckReadyRunnable(1, this));
                    }
                } else if (cmd.equalsIgnoreCase("print")) {

                } else if (cmd.equalsIgnoreCase("textview")) {

                    if (fragmentHost != null) {
                        CloseableUtils.ensureHandler();
                        CloseableUtils.handler.post(new TextViewTask(2, this));
                    }
                } else if (cmd.equalsIgnoreCase("pageview")) {

                    if (params.containsKey("artid") || params.containsKey("issueid")) {
                        String artId = params.get("artid");
                        String ppnId = params.get("issueid");
                        String page = params.get("page");
                        String listIndex = params.get("listIndex");

                        // A different issue id is opened outside this dialog: its first four
                        // characters are the cid used for the catalog lookup and page tracking.
                        if (!TextUtils.isEmpty(ppnId) && (issue == null || !issue.getIssueId().equals(ppnId))) {
                            String cid = ppnId.substring(0, 4);
                            CatalogIssue catalogIssue = AppContainer.getInstance().getCacheManager().findIssue(null, cid);
                            if (!TextUtils.isEmpty(listIndex) && catalogIssue != null) {
                                int index = Integer.parseInt(listIndex);
                                AppContainer.getInstance().trackerProvider.setPageForCid(index, catalogIssue.getDisplayCid());
                            }
                            MyLibraryItem libraryItem = AppContainer.getInstance().getAccountService().findById(ppnId);
                            // A library item opens the reader at the given article and page.
                            // Otherwise an id longer than four characters is parsed for a date,
                            // formatted yyyy-MM-dd, and the cid is opened with that date or null.
                            if (libraryItem != null) {
                                Intent intent = AppContainer.getInstance().getNotificationsRepository().buildReaderIntent(libraryItem);
                                intent.putExtra("article_id", artId);
                                intent.putExtra("page_number", page);
                                activity.startActivity(intent);
                            } else {
                                String specialDate = null;
                                if (ppnId.length() > 4) {
                                    Date date = ShareTarget.parseDate(ppnId);
                                    if (date != null) {
                                        specialDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                                    }
                                }
                                CloseableUtils.ensureHandler();
                                CloseableUtils.handler.post(new OpenArticleTask(this, cid, specialDate));
                            }

                            // Skips the ClearTask below, which runs only for the current issue or
                            // an article-only request.
                            return;
                        }
                    }

                    if (fragmentHost != null) {
                        CloseableUtils.ensureHandler();
                        CloseableUtils.handler.post(new ClearTask(this));
                    }
                } else if (cmd.equalsIgnoreCase("showCatalog")) {

                    CloseableUtils.ensureHandler();
                    CloseableUtils.handler.post(new ShowFragmentTask(this));
                } else if (cmd.equalsIgnoreCase("startSearch")) {

                    // A round trip: the page reads its waiting data for the tokens and passes it
                    // back through getResults with the type 'startSearch'.
                    runJs("jwindow.getResults('startSearch', TextViewAPI.getWaitingData(" + jsString(params.get("tokens")) + "))");
                } else if (cmd.equalsIgnoreCase("bookmarked")) {

                    if (params.containsKey("artid") && fragmentHost != null) {
                        CloseableUtils.ensureHandler();
                        CloseableUtils.handler.post(new DispatchTask(2, this, params));
                    }
                } else if (cmd.equals("signIn")) {

                    CloseableUtils.ensureHandler();
                    CloseableUtils.handler.post(new OpenFragmentTask(this));
                } else if (cmd.equals("showUserProfileView")) {

                    runJs("jwindow.getResults('showUserProfileView', TextViewAPI.getWaitingData(" + jsString(params.get("tokens")) + "))");
                } else if (cmd.equals("hotzonestatuschanged")) {

                    // Refreshes only when the reported status differs from the controller's
                    // current one.
                    if (AppContainer.getInstance().getHotspotController().state.status != Integer.parseInt(params.get("status"))) {
                        AppContainer.getInstance().getHotspotController().refresh(false);
                    }
                } else if (cmd.equals("articleCommentsCountUpdate")) {

                    if (fragmentHost != null) {
                        CloseableUtils.ensureHandler();
                        CloseableUtils.handler.post(new UpdateCountTask(this, params));
                    }
                } else if (cmd.equals("externalAuthentication")) {

                    String providerId = params.get("provider");
                    authProviders = AppContainer.getInstance().getPublicationsRepository();
                    // The provider is looked up by id among the "manageAccount" category.
                    AuthProvider provider = (AuthProvider) authProviders.getByCategory("manageAccount")
                        .get(providerId);

                    // An authtype of "signup" starts sign-up, and any other value starts sign-in.
                    // Success passes the result string to the page; error and cancel call
                    // processExternalAuth with no argument.
                    if ("signup".equals(params.get("authtype"))) {
                        Disposable disposable = provider.signUp(activity, service, true, null, new AuthProvider.Callback() {
                            @Override
                            public void onSuccess(String s, boolean b) {
                                runJs("TextViewAPI.processExternalAuth(" + jsString(s) + ")");
                            }

                            @Override
                            public void onError(String s) {
                                runJs("TextViewAPI.processExternalAuth()");
                            }

                            @Override
                            public void onCancel() {
                                runJs("TextViewAPI.processExternalAuth()");
                            }
                        });

                        if (disposable != null) {
                            // Kept so destroy() can cancel a flow still in progress.
                            disposables.add(disposable);
                        }
                    } else {
                        Disposable disposable = provider.signIn(activity, service, new AuthProvider.Callback() {
                            @Override
                            public void onSuccess(String s, boolean b) {
                                runJs("TextViewAPI.processExternalAuth(" + jsString(s) + ")");
                            }

                            @Override
                            public void onError(String s) {
                                runJs("TextViewAPI.processExternalAuth()");
                            }

                            @Override
                            public void onCancel() {
                                runJs("TextViewAPI.processExternalAuth()");
                            }
                        });

                        if (disposable != null) {
                            disposables.add(disposable);
                        }
                    }
                } else if (cmd.equals("showAccount")) {
                    CloseableUtils.ensureHandler();
                    CloseableUtils.handler.post(new OpenAccountsTask(this));
                } else if (cmd.equals("openUrlInExternalBrowser")) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(params.get("url")));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Timber.e(ex);
                    }
                } else if (cmd.equals("pagesetupdated")) {
                    if (fragmentHost != null) {
                        // Called directly on the bridge thread, unlike most commands, which are
                        // posted to the handler.
                        fragmentHost.m();
                    }
                } else if (cmd.equals("documentview")) {
                    if (params.containsKey("documentId")) {
                        String documentId = params.get("documentId");
                        String listIndex = params.get("listIndex");

                        // An empty documentId is ignored; listIndex may be null when passed on.
                        if (!TextUtils.isEmpty(documentId)) {
                            CloseableUtils.ensureHandler();
                            CloseableUtils.handler.post(new OpenDocumentTask(this, documentId, listIndex));
                        }
                    }
                }
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void getResults(String type, String jsonResult) {
            if (fragmentHost != null) {
                CloseableUtils.ensureHandler();
                CloseableUtils.handler.post(new StartSearchTask(this, type, jsonResult));
            }
        }
    }
}
