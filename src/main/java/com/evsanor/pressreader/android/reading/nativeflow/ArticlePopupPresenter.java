/*
 * Builds and shows ArticleActionsPopup instances for articles, issues and shared page sets, and
 * passes their outcomes to an ArticlePopupHost through ArticlePopupCallbacks. Most open paths
 * build their popup through createPresenter, which records it as currentPresenter;
 * openSharedObject builds its own but records it the same way. openArticle picks one of three
 * paths by the article's share target: a plain popup when there is none, a popup gated by content
 * restrictions when its library item is hidden, and the tools popup otherwise. The restrictions
 * path reads a cached file or makes a network request while a progress dialog shows. disposables
 * and progressDialog hold that pending request and its dialog, and each openArticle call drops
 * both first.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.ads.pa_2;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import app.provider.AppConfiguration;

import content.PageSetArgs;

import app.di2.AppContainer;

import io.reactivex.disposables.CompositeDisposable;

import app.dialogs.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.library.MyLibraryItem;

import logging.Logger;

import model.Article;
import model.DocumentPage;
import model.ShareTarget;

import app.navigation.NavigationController;
import app.navigation.NavigationController.ActivityUtil;

import options.PopupOptions;

import app.reading.actions.ArticleActionsPopup;
import app.reading.actions.ArticleFlowFragment;
import app.reading.actions.CommentsDialogCallbacks;
import app.reading.actions.FailureConsumer;
import popup.ProgressCancelListener;
import app.reading.actions.ReadingSection;
import app.reading.actions.SuccessConsumer;

import restrictions.RestrictionsRequest;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.internal.operators.single.SingleMap;
import rxsingle.NetworkRequest;

import streams.StreamUtils;

public final class ArticlePopupPresenter implements CommentsThreadLauncher {
    public final Context context;

    /**
     * Must be set before any popup is built: createPresenter, openSharedObject and shareArticle
     * call it without a null check.
     */
    public ArticlePopupHost host;
    /**
     * Service for shared page sets in openSharedObject and for the issue bundle in shareArticle.
     */
    public Service service;
    /**
     * Issue used by shareArticle when there is no article, and by openArticleWithTools when
     * deciding on radio.
     */
    public MyLibraryItem libraryItem;
    public ArticleActionsPopup currentPresenter;
    /**
     * Holds the pending restrictions request; openArticle clears it on each call, which cancels
     * that request.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public volatile ProgressDialog progressDialog;

    public ArticlePopupPresenter(Context context) {
        this.context = context;
    }

    /**
     * Builds an actions popup for a non-null article, wires ArticlePopupCallbacks into it so its
     * events reach this presenter and its host, and records it as currentPresenter. With no
     * options and a share target tied to a library item, the popup is built for that issue with
     * PopupOptions.forLibraryItem; otherwise it gets the share target and the given options.
     */
    public final ArticleActionsPopup createPresenter(Article article, PopupOptions displaySettings) {
        if (displaySettings != null) {
            // This step can only turn tools off. The caller's options object is changed in place,
            // and true stays true only when isArticleToolsEnabled also allows it.
            displaySettings.toolsEnabled &= isArticleToolsEnabled();
        }

        ArticlePopupCallbacks callbacks = new ArticlePopupCallbacks(this, article);

        Activity activity = ActivityUtil.findActivity(context);

        // The account manager is readied before any service is looked up by name.
        AppContainer.getInstance()
                .getAccountManager()
                .ensureReady();

        Service service = getServiceFor(article);
        ShareTarget shareTarget = article.shareTarget;

        MyLibraryItem libraryItem = null;

        ReadingSection popupCallbacks = host.getPopupCallbacks();
        if (displaySettings == null && shareTarget != null && shareTarget.getLibraryItem() != null) {
            libraryItem = shareTarget.getLibraryItem();
            service = AppContainer.getInstance().getAccountManager().getServiceByName(libraryItem.getServiceName());
        }

        ArticleActionsPopup presenter;
        if (libraryItem != null) {
            presenter = new ArticleActionsPopup(activity, popupCallbacks, libraryItem.getIssueInfo(), service, PopupOptions.forLibraryItem(service, libraryItem));
        } else {
            presenter = new ArticleActionsPopup(activity, popupCallbacks, shareTarget, service, displaySettings);
        }

        presenter.hostFragment = callbacks;
        currentPresenter = presenter;

        return presenter;
    }

    /** The actions popup shown last, the one an activity result goes back to (currentPresenter). */
    public final ArticleActionsPopup getPopup() {
        return currentPresenter;
    }

    /** The reading screens' name for createPresenter. */
    public final ArticleActionsPopup createPopup(Article article, PopupOptions displaySettings) {
        return createPresenter(article, displaySettings);
    }

    /**
     * Runs an article action the reading screen asks for: "comments" opens the article's comment
     * thread, "bookmark" saves the article to a collection (auto: signing in first when needed);
     * any other action opens the article's tools.
     */
    public final void handleAction(Article article, String action, boolean auto) {
        ArticleActionsPopup popup = createPresenter(article, null);
        if ("comments".equals(action)) {
            new clicks.CommentsClickListener(popup, article).onClick(null);
        } else if ("bookmark".equals(action)) {
            // The picker lists the account's collections, ticked where the article is: they load
            // first, as the tools menu loads them (LoadTask: then RefreshTask gives the article its ones).
            String id = article.articleId != null ? article.articleId : article.getId();
            // Both loads run together. The picker opens once both finish; if either fails it opens
            // anyway, without RefreshTask.
            Single.zip(popup.getCacheManager().loadArticleCollections(popup.service, id),
                    popup.getCacheManager().loadCollections(popup.service), new app.reading.actions.CollectionsZipper(popup))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loaded -> {
                        new app.reading.actions.RefreshTask(article, popup, null, null).run();
                        popup.saveToCollection(article, null, null, auto);
                    }, error -> popup.saveToCollection(article, null, null, auto));
        } else {
            openArticleWithTools(-1, 0, null, article, true);
        }
    }

    /** Opens the tools of a shared page set at anchor (openSharedObject). */
    public final void showPageSet(PageSetArgs pageSet, View anchor) {
        openSharedObject(pageSet, anchor);
    }

    /** Opens the article's tools (openArticleWithTools, from the reading fragment). */
    public final void showOptions(Article article) {
        openArticleWithTools(-1, 0, null, article, true);
    }

    /** Opens the article's popup (openArticle). */
    public final void showPopup(int articleIndex, int x1, View view, Article article, boolean fromFragment) {
        openArticle(articleIndex, x1, view, article, fromFragment);
    }

    /** The progress shown while an article's comments load goes away: the presenter's progress dialog. */
    @Override
    public final void hideProgress() {
        dismissProgress();
    }

    /**
     * Shows the article's comment thread: its tools popup, at the anchor, turns into the thread
     * view, which shows the thread's comments as it loads them from the popup's service.
     */
    @Override
    public final void showThread(int x, int y, View anchor, Article article, fq.CommentsThread thread, boolean animated) {
        // Takes the same path as after a failed load, so both calls end with a fresh popup from
        // createPresenter, anchored at anchor.
        showThreadFallback(x, y, anchor, article, animated);
    }

    /** The same thread view, after loading the thread failed: it loads the thread again. */
    @Override
    public final void showThreadFallback(int x, int y, View anchor, Article article, boolean animated) {
        ArticleActionsPopup popup = createPresenter(article, null);
        popup.anchorView = anchor;
        new clicks.CommentsClickListener(popup, article).onClick(anchor);
    }

    /**
     * Dismisses only a dialog that is showing, then drops the reference in every case, so the next
     * openArticle that needs a dialog builds a new one.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Opens the reader with a share bundle chosen in this order: the host's shared object, else
     * the article itself, both with the article's source; with no article, the presenter's issue
     * at its current page. With neither an article nor a libraryItem, an empty bundle is passed
     * on.
     */
    public final void shareArticle(Article article) {
        Bundle bundle = new Bundle();
        MyLibraryItem item = libraryItem;
        Context context = this.context;
        if (article != null) {
            Object sharedObject = host.getSharedObject();
            if (sharedObject != null) {
                Log.v("ArticlePopupPresenter", "shared object: " + sharedObject);
                bundle = ShareBundles.create(sharedObject, article.getSource());
            } else {
                Log.v("ArticlePopupPresenter", "shared article: " + article);
                bundle = ShareBundles.create(article, article.getSource());
            }
        } else if (item != null) {
            Log.v("ArticlePopupPresenter", "libraryItem: " + item);
            Activity activity = ActivityUtil.findActivity(context);
            if (activity != null) {
                // The issue opening is reported only when the context leads to an activity.
                AppContainer.getInstance().trackerProvider.openIssue(activity, CatalogIssue.fromDownloadItem(item));
            }
            ShareTarget shareTarget = item.getIssueInfo();
            // Needs service set, because its name goes into the bundle.
            bundle = AppContainer.getInstance().getNotificationsRepository().createBundle(shareTarget.getTitle(), shareTarget.getCid(), shareTarget.getDate(), false, service.getServiceName());
            bundle.putInt("issue_page", item.currentPage);
        }
        AppContainer.getInstance().getNotificationsRepository().openReader(ActivityUtil.findActivity(context), bundle, -1);
    }

    /**
     * Chooses how to open an article by its share target. Any restrictions request still pending
     * and any progress dialog are dropped first, so a newer open replaces an older one.
     */
    public final void openArticle(int articleIndex, int x1, View view, Article article, boolean fromFragment) {
        disposables.clear();
        dismissProgress();
        Article article2 = article;
        ShareTarget st = article2.shareTarget;
        Article a;
        // a is the article only when it has a share target, so the first branch covers articles
        // without one.
        if (st == null) {
            a = null;
        } else {
            a = article2;
        }
        if (a == null) {
            article = article2;

            PopupOptions uiOptions = PopupOptions.forArticle(getServiceFor(article), article);
            ArticleActionsPopup presenter = createPresenter(article, uiOptions);
            presenter.displaySettings.deferLoad = false;
            presenter.anchorView = view;
            PageSetArgs pageSet = null;

            DocumentPage page = article.documentPage;
            // Page number 0 is passed when the article has no document page; the other open paths
            // do the same.
            int page2 = page == null ? 0 : page.pageNumber;
            presenter.showPopup(article, pageSet, articleIndex, x1, page2);
        } else if (st.getLibraryItem() != null && article2.shareTarget.getLibraryItem().isHidden) {
            // restrictions cached for this issue, if any
            File restrictions = new File(StorageUtils.getSubDirectory("restrictions"), st.getIssueKey());

            MyLibraryItem libraryItem = st.getLibraryItem();
            Service service = ArticlePopupPresenter.getServiceFor(article2);
            PopupOptions value;
            try {
                // A missing file, or an IOException (which is logged), leaves value null and sends
                // the network request below instead.
                if (restrictions.exists()) {
                    JsonElement f = new JsonParser().parse(StreamUtils.readFully(new FileInputStream(restrictions)).toString());
                    value = (f != null) ? PopupOptions.fromJson(f.getAsJsonObject(), libraryItem, service) : null;
                } else {
                    value = null;
                }
            } catch (IOException e) {
                Logger.log(e);
                value = null;
            }

            if (value != null) {
                // Cached restrictions open the popup at once, with fromFragment false.
                openArticleWithRestrictions(
                        articleIndex,
                        x1,
                        view,
                        article2,
                        value,
                        false);
            } else {
                // A dialog already showing is reused rather than stacked; a new one cancels on an
                // outside touch and reports the cancel to ProgressCancelListener.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog =
                            AppContainer.getInstance().getPrefs()
                                    .createProgressDialog(
                                            context,
                                            AppContainer.getInstance().appContext.getResources().getString(R.string.dlg_processing),
                                            true,
                                            null
                                    );
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.setOnCancelListener(new ProgressCancelListener(this));
                }

                CompositeDisposable disposables = this.disposables;
                String issueKey2 = st.getIssueKey();
                MyLibraryItem libraryItem2 = st.getLibraryItem();
                Service service2 = ArticlePopupPresenter.getServiceFor(article2);

                // Asks the article's service for the issue's content restrictions, with the issue
                // key as the issues parameter. RestrictionsRequest maps the answer, and both
                // outcomes run on the main thread with the original article, anchor and position;
                // only the failure path also gets fromFragment.
                ServiceRequest request = new ServiceRequest(service2, "contentRestrictions/issues");
                request.addParam("issues", issueKey2);
                NetworkRequest req = new NetworkRequest(request);

                RestrictionsRequest mapper = new RestrictionsRequest(issueKey2, libraryItem2, service2);
                Single single = new SingleMap<>(req, mapper).observeOn(AndroidSchedulers.mainThread());
                SuccessConsumer onSuccess = new SuccessConsumer(this, article, view, articleIndex, x1);
                FailureConsumer onFailure = new FailureConsumer(
                        this,
                        article,
                        view,
                        articleIndex,
                        x1,
                        fromFragment
                );
                ConsumerSingleObserver disp = new ConsumerSingleObserver<>(onSuccess, onFailure);
                single.subscribe(disp);

                // Kept so that the next openArticle cancels this request if it is still running.
                disposables.add(disp);
            }
        } else {
            // The share target is present but has no hidden library item.
            openArticleWithTools(
                    articleIndex,
                    x1,
                    view,
                    article2,
                    fromFragment
            );
        }
    }

    /**
     * Shows the tools popup with createPresenter's options adjusted: tools are still gated by
     * isArticleToolsEnabled, collections follow the app config, and floating and deferLoad are
     * cleared.
     */
    public final void openArticleWithTools(int articleIndex, int x1, View view, Article article, boolean fromFragment) {
        AppConfiguration config = AppContainer.getInstance().getAppConfiguration();
        ArticleActionsPopup presenter = this.createPresenter(article, null);
        PopupOptions displayProperties = presenter.displaySettings;

        displayProperties.toolsEnabled &= isArticleToolsEnabled();
        displayProperties.collectionsEnabled = config.publicationSettings.showCollections;
        displayProperties.floating = false;
        displayProperties.deferLoad = false;
        MyLibraryItem libraryItem = this.libraryItem;
        // Radio is on only when the app config supports it and the presenter's libraryItem, if
        // any, supports it too. With config on and no libraryItem the inner test is false, so
        // radio is on; with a libraryItem that lacks radio the inner test is true, so radio is
        // off.
        if ((libraryItem != null && !libraryItem.isRadioSupported() || !config.publicationSettings.radioSupported) == false) {
            displayProperties.radioEnabled = true;
        } else {
            displayProperties.radioEnabled = false;
        }

        // On this path radio also needs ToolsHelper.isRadioBlocked to be false and the article's
        // own issue to support radio, and share, copy and shared-object mode are turned off. This
        // path reads article.shareTarget, which openArticle's last branch ensures is non-null;
        // handleAction and showOptions pass fromFragment true and skip it.
        if (!fromFragment) {
            int toolsFlags = ArticleToolsBlock.ALL_TOOLS;
            boolean radioAllowed;
            radioAllowed = displayProperties.radioEnabled;
            boolean csToolAllowed = !ArticleToolsBlock.ToolsHelper.isRadioBlocked(article, displayProperties, config);
            radioAllowed = csToolAllowed & radioAllowed;

            displayProperties.radioEnabled = radioAllowed;
            if (article.shareTarget.getLibraryItem() != null) {
                displayProperties.radioEnabled &= article.shareTarget.getLibraryItem().isRadioSupported();
            }
            displayProperties.showShare = false;
            displayProperties.showCopy = false;
            displayProperties.sharedObjectMode = false;
        }
        presenter.anchorView = view;

        PageSetArgs pageSet = null;
        DocumentPage page = article.documentPage;
        int page2 = page == null ? 0 : page.pageNumber;
        presenter.showPopup(article, pageSet, articleIndex, x1, page2);

    }

    /**
     * Builds its popup without createPresenter: no article, the presenter's service, and an
     * ArticleFlowFragment instead of ArticlePopupCallbacks as host fragment. The popup is still
     * recorded as currentPresenter, runs in shared-object mode with collections off, and shows at
     * position 0, 0 for page 0.
     */
    public final void openSharedObject(PageSetArgs pageSet, View view) {
        Service service = this.service;
        PopupOptions displaySettings = PopupOptions.forArticle(service, null);

        ArticleFlowFragment callbacks = new ArticleFlowFragment();

        Activity activity = ActivityUtil.findActivity(context);

        AppContainer.getInstance()
                .getAccountManager()
                .ensureReady();

        ShareTarget shareTarget = null;
        ReadingSection popupCallbacks = host.getPopupCallbacks();
        ArticleActionsPopup presenter = new ArticleActionsPopup(activity, popupCallbacks, shareTarget, service, displaySettings);

        presenter.hostFragment = callbacks;
        currentPresenter = presenter;

        presenter.anchorView = view;
        PopupOptions displaySettings2 = presenter.displaySettings;
        displaySettings2.floating = false;
        displaySettings2.collectionsEnabled = false;
        displaySettings2.sharedObjectMode = true;

        presenter.showPopup(null, pageSet, 0, 0, 0);
    }

    /**
     * Opens the popup with options read from restrictions, whose tools flag createPresenter also
     * ANDs with isArticleToolsEnabled. Radio needs both the restriction and the app config, and
     * fromFragment becomes deferLoad, so the cached path in openArticle passes false.
     */
    public final void openArticleWithRestrictions(int articleIndex, int x1, View view, Article article, PopupOptions dp, boolean fromFragment) {
        ArticleActionsPopup presenter = createPresenter(article, dp);
        PopupOptions displayProperties = presenter.displaySettings;
        displayProperties.floating = false;
        displayProperties.collectionsEnabled = AppContainer.getInstance().getAppConfiguration().publicationSettings.showCollections;
        displayProperties.deferLoad = fromFragment;
        displayProperties.radioEnabled = dp.radioEnabled && AppContainer.getInstance().getAppConfiguration().publicationSettings.radioSupported;
        presenter.anchorView = view;
        PageSetArgs pageSet = null;
        DocumentPage page = article.documentPage;
        int page2 = page == null ? 0 : page.pageNumber;
        presenter.showPopup(article, pageSet, articleIndex, x1, page2);
    }

    /**
     * Reports the article opening to the tracker before navigating; CommentsDialogCallbacks bound
     * to this presenter go along to the navigation call.
     */
    public final void openInReader(Article article, String arg2, boolean spm) {
        AppContainer.getInstance().trackerProvider.trackArticleOpen(ActivityUtil.findActivity(context), article);
        NavigationController navigation = AppContainer.getInstance().getNotificationsRepository();
        CommentsDialogCallbacks callbacks = new CommentsDialogCallbacks(this);
        navigation.openInReader(context, article, arg2, spm, callbacks);
    }

    /**
     * A disabled article-tools setting in the config wins. With it enabled, enabled session
     * settings turn tools on, and otherwise the remote config flag decides, so config on, session
     * off and flag false give false.
     */
    public static boolean isArticleToolsEnabled() {
        if (!AppContainer.getInstance().getAppConfiguration().articleSettings.articleToolsEnabled) {
            return false;
        }
        if (AppContainer.getInstance().getAppConfiguration().sessionSettings.enabled) {
            return true;
        }
        return AppContainer.getInstance().remoteConfig.values.getFlag().booleanValue();
    }

    /**
     * Takes the service name from the library item of the article's share target, or null when
     * either is missing, and looks the service up by that name; the article itself must be
     * non-null.
     */
    public static Service getServiceFor(Article article) {
        ServiceManager accountManager = AppContainer.getInstance().getAccountManager();
        ShareTarget shareTarget = article.shareTarget;
        String name = shareTarget != null && shareTarget.getLibraryItem() != null ? article.shareTarget.getLibraryItem().getServiceName() : null;
        return accountManager.getServiceByName(name);
    }

    /**
     * Receives the popup outcomes relayed by ArticlePopupCallbacks, and supplies the reading
     * section and shared object the popups are built with.
     */
    public interface ArticlePopupHost {
        void onArticleShared(Article article);
        void onError(String error);
        void onArticleLiked(Article article);
        ReadingSection getPopupCallbacks();
        Object getSharedObject();
        void onArticleViewClick(View v, Article article);
        void onAdLoaded(pa_2 nativeAd);
    }

    /**
     * The flow router's form of ArticlePopupHost: the same seven calls under the flow's names
     * (the flow mode is the popup's reading section, the feed is the shared object, a changed
     * article re-shows the bound article, opening the issue is the liked-article call, a shown
     * article is the shared-article call, translate is the article-view click, search is the
     * pa_2 call).
     */
    public interface Host extends ArticlePopupHost {
        ReadingSection getFlowMode();
        Object getFeed();
        void onArticleChanged(String articleId);
        void onOpenIssue(Article article);
        void onArticleShown(Article article);
        void onTranslate(View anchor, Article article);
        void onSearch(pa_2 searchParams);

        @Override
        default ReadingSection getPopupCallbacks() {
            return getFlowMode();
        }

        @Override
        default Object getSharedObject() {
            return getFeed();
        }

        @Override
        default void onError(String error) {
            onArticleChanged(error);
        }

        @Override
        default void onArticleLiked(Article article) {
            onOpenIssue(article);
        }

        @Override
        default void onArticleShared(Article article) {
            onArticleShown(article);
        }

        @Override
        default void onArticleViewClick(View v, Article article) {
            onTranslate(v, article);
        }

        @Override
        default void onAdLoaded(pa_2 nativeAd) {
            onSearch(nativeAd);
        }
    }
}
