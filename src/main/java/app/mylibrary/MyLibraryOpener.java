package app.mylibrary;

import android.app.Activity;
import android.content.Intent;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.util.Date;

import app.di2.AppContainer;
import app.dialogs.NetworkUtils;
import app.dialogs.OpenIssueDialog;
import app.documents.DocumentItem;
import app.documents.DocumentList;
import app.library.MyLibraryItem;
import app.newspaper.listeners.HostActivity;
import app.storage.ItemIdGenerator;
import app.tasks.CompletionTask;

/**
 * Static helpers for opening issues and documents. documentCache is shared by all callers and is
 * cleared by MyLibraryController.release().
 */
public final class MyLibraryOpener {
   public static final io.reactivex.disposables.CompositeDisposable documentCache;

   static {
      documentCache = new io.reactivex.disposables.CompositeDisposable();
   }

   public static void clearCache() {
      documentCache.clear();
   }

   public static MyLibraryItem getOrCreateDocument(DocumentList.Document document) {
      // A stored document that is hidden or free is not reused. A new DocumentItem with a
      // generated rowId is saved in its place.
      MyLibraryItem item = AppContainer.getInstance().getAccountService().findById("doc_id_" + document.id);
      if (item != null && !item.isHidden && !item.isFreeIssue) {
         return item;
      } else {
         item = new DocumentItem(document);
         item.contentType = CatalogIssue.ContentType.Document;
         item.rowId = ItemIdGenerator.generate(item);
         AppContainer.getInstance().getAccountService().save(item, false);
         return item;
      }
   }

   /** The same for a document as the catalog lists it: its file's path is where it lies. */
   public static MyLibraryItem getOrCreateDocument(documents.DocumentFeed.Document document) {
      String path = document.file != null ? document.file.path : null;
      android.net.Uri uri = path != null ? android.net.Uri.parse(path) : android.net.Uri.EMPTY;
      return getOrCreateDocument(new DocumentList.Document(document.id, uri, document.title));
   }

   /**
    * An issue already stored opens only when fullIssue is set, and otherwise nothing happens. A
    * missing issue goes through openOrDownload.
    */
   public static void openIfMissing(HostActivity activity, NewspaperInfo info, boolean offline, boolean fullIssue) {
      if (AppContainer.getInstance().getAccountService().findIssue(info.cid, info.date) != null) {
         if (fullIssue) {
            openIssueByDate(activity, info.cid, info.date);
         }
      } else {
         IssueLoader.OpenOptions options = new IssueLoader.OpenOptions(info);
         options.fullIssue = fullIssue;
         options.offline = offline;
         openOrDownload(activity, options, null);
      }
   }

   /** A bought issue from its confirmation: opened, downloaded first when missing (fullIssue: with its supplements). */
   public static void addAndOpen(HostActivity activity, NewspaperInfo info, boolean fullIssue, boolean offline) {
      IssueLoader.OpenOptions options = new IssueLoader.OpenOptions(info);
      options.fullIssue = fullIssue;
      options.offline = offline;
      openOrDownload(activity, options, null);
   }

   /** A hotspot's featured document, opened as a document of the list. */
   public static void openDocument(HostActivity activity, content.FeaturedItem.Document document) {
      openDocument(activity, new DocumentList.Document(document.getId(), android.net.Uri.parse(String.valueOf(document.getUrl())), document.getTitle()));
   }

   /** A catalog's document (an issue's source document), opened as a document of the list. */
   public static void openDocument(HostActivity activity, documents.DocumentFeed.Document document) {
      String path = document.file != null ? document.file.path : null;
      openDocument(activity, new DocumentList.Document(document.id, path != null ? android.net.Uri.parse(path) : android.net.Uri.EMPTY, document.title));
   }

   public static void openDocument(HostActivity activity, DocumentList.Document document) {
      MyLibraryItem item = getOrCreateDocument(document);
      item.setDownloadActive(false);
      Intent intent = AppContainer.getInstance().getNotificationsRepository().createReaderIntent(item);
      activity.startActivity(intent);
   }

   /**
    * Null info, a missing or non-downloadable item, or the incomplete-and-unselected case below
    * all return without opening and without running onFinished.
    */
   public static void openItem(Activity activity, NewspaperInfo info, Runnable onFinished) {
      if (info == null) {
         return;
      }

      MyLibraryItem item = AppContainer.getInstance().getAccountService().findIssue(info.cid, info.date);
      if (item != null && item.isDownloadable()) {
         // Same condition under which openWhenReady asks for confirmation instead of calling here.
         if (!item.isFullyDownloaded() && NetworkUtils.isMobileDataRestricted() && !item.isSelected) {
            return;
         }

         OpenIssueDialog.show(activity, null, item, new StartActivityAction(item, info, activity, onFinished));
      }

   }

   public static void openIssueByDate(HostActivity activity, String cid, Date date) {
      MyLibraryItem item = AppContainer.getInstance().getAccountService().findIssue(cid, date);
      if (item != null && !item.isHidden && !item.isFreeIssue) {
         NewspaperInfo info = new NewspaperInfo();
         info.cid = cid;
         info.date = date;
         openWhenReady(activity, info, item, null);
      }
   }

   public static void openOrDownload(HostActivity activity, IssueLoader.OpenOptions options, CompletionTask onFinished) {
      NewspaperInfo info = options.newspaper;
      MyLibraryItem item = AppContainer.getInstance().getAccountService().findIssue(info.cid, info.date);
      // Hidden or free items count as missing and are looked up in the catalog instead.
      if (item != null && !item.isHidden && !item.isFreeIssue) {
         // A stored item opens only when allowShare is set. Otherwise nothing happens and
         // onFinished does not run.
         if (options.allowShare) {
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.tag("OpenNewspaperHelper");
            logger.d("Options: %s", options.toString());
            openWhenReady(activity, info, item, onFinished);
         }
      } else {
         // The catalog of the issue's service (else the current one) is made ready first: one this run has not loaded yet
         // (Main started on a link, an account signed in since) loads before the lookup.
         com.evsanor.pressreader.android.core.Service named = AppContainer.getInstance().getAccountManager().getService(info.serviceName);
         com.evsanor.pressreader.android.core.Service service = named != null ? named : AppContainer.getInstance().getAccountManager().getCurrentService();
         io.reactivex.Single single = io.reactivex.Completable.fromAction(() -> {
            if (service != null) app.search.SearchHelper.prepare(service, false);
         }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).andThen(AppContainer.getInstance().getCacheManager().loadCatalogIssue(info.cid)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
         NewspaperOpenCallback callback = new NewspaperOpenCallback(info, activity, options, onFinished);
         io.reactivex.functions.Consumer<Throwable> onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
         io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(callback, onError);
         single.doFinally(() -> documentCache.delete(observer)).subscribe(observer);
         // The observer is added to documentCache until it finishes, or until clearCache() empties it.
         documentCache.add(observer);
      }

   }

   /**
    * Opens the issue a screen asked for (as openOrDownload does with the request's options); when
    * the request says so, the asking screen closes once the issue opens.
    */
   public static void open(HostActivity activity, mylibrary.IssueOpening.Request request, CompletionTask onFinished) {
      // not at once: the opening (catalog, order) goes on through the asking screen, and an order stops on a finishing one
      openOrDownload(activity, request.toOptions(), !request.closeCurrent || activity == null ? onFinished : () -> {
         if (onFinished != null) onFinished.run();
         activity.finish();
      });
   }

   /** Opens the issue with these options (openOrDownload under the flow screens' name). */
   public static void open(HostActivity activity, IssueLoader.OpenOptions options, CompletionTask onFinished) {
      openOrDownload(activity, options, onFinished);
   }

   /** open for screens that hold their activity by a base type; it must be a HostActivity. */
   public static void open(Activity activity, IssueLoader.OpenOptions options, CompletionTask onFinished) {
      openOrDownload(activity, options, onFinished);
   }

   /** openOrDownload for screens that hold their activity by a base type; it must be a HostActivity. */
   public static void openOrDownload(Activity activity, IssueLoader.OpenOptions options, CompletionTask onFinished) {
      openOrDownload((HostActivity) activity, options, onFinished);
   }

   /** Stops the openings still waiting for the catalog (the reader's name for clearCache). */
   public static void cancel() {
      clearCache();
   }

   /** The same, under the flow screens' name. */
   public static void release() {
      clearCache();
   }

   public static void openWhenReady(HostActivity activity, NewspaperInfo info, MyLibraryItem item, CompletionTask onFinished) {
      // Asks for confirmation when the item is incomplete, the activity is alive, mobile data is
      // restricted and the item is not selected. Otherwise it opens directly.
      if (!item.isFullyDownloaded() && activity != null && !activity.isFinishing() && NetworkUtils.isMobileDataRestricted() && !item.isSelected) {
         OpenLibraryItemTask task = new OpenLibraryItemTask(activity, info, onFinished);
         activity.confirmDownload(task, item);
      } else {
         openItem(activity, info, onFinished);
      }
   }
}
