/*
 * Coordinates the library screen. On construction it binds to the download service and subscribes
 * on the event bus to item and status events, which are delivered on the main thread. It then
 * opens, orders or downloads issues on request. Views that show incomplete items are tracked in a
 * weak-reference cache, which is also the download client's listener. Screens subscribe to library
 * changes through register or attach. release tears everything down in order: screen
 * subscriptions, the opener's pending loads, both bus subscriptions, then the service binding.
 */
package app.mylibrary;

import android.content.Intent;
import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.di2.AppContainer;
import app.download.DownloadServiceClient;
import bus.EventBus;
import app.handlers.EventHandler;
import app.library.CleanupManager;
import app.library.MyLibraryItem;
import app.navigation.NavigationController;
import app.newspaper.listeners.HostActivity;
import app.tasks.ItemTask;
import app.views.LibraryItemView;

public class MyLibraryController {
   /**
    * The host used for navigation, download confirmation and opening issues.
    */
   public final HostActivity activity;
   /**
    * Bus subscription for status events; cancelled in release.
    */
   public final io.reactivex.internal.subscribers.LambdaSubscriber catalogSubscription;
   /**
    * Bus subscription for item events, handled by EventHandler; cancelled in release.
    */
   public final io.reactivex.internal.subscribers.LambdaSubscriber librarySubscription;
   /**
    * Not final, because release sets it to null once unbound; a null value means the service steps
    * have already been released.
    */
   public DownloadServiceClient downloadServiceClient;
   /**
    * Tracks views of incomplete items by view hash code, and also receives the download client's
    * callbacks.
    */
   public final MyLibraryController.ItemReferenceCache itemCache;

   public MyLibraryController(HostActivity activity) {
      this.activity = activity;
      new LinkedHashMap<>(0, 0.75F, true);
      this.downloadServiceClient = new DownloadServiceClient(activity);
      this.itemCache = new MyLibraryController.ItemReferenceCache();
      DownloadServiceClient client = this.downloadServiceClient;
      // The listener is set before binding, so callbacks that arrive once the service connects
      // already reach the cache.
      client.listener = this.itemCache;
      // Binds only when not already bound; the bound flag records what bindService returned, and
      // release checks it before unbinding.
      if (!client.bound) {
         // flag 1 is Context.BIND_AUTO_CREATE
         client.bound = client.context.bindService(new Intent(client.context, DownloadService.class), client.connection, 1);
      }

      EventBus bus = EventBus.instance;
      // Both subscriptions deliver on the main thread so their handlers can touch views; their
      // errors go to logging consumers.
      this.librarySubscription = (io.reactivex.internal.subscribers.LambdaSubscriber) bus.listen(CleanupManager.ItemEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventHandler(2, this), new MyLibraryErrorConsumer());
      this.catalogSubscription = (io.reactivex.internal.subscribers.LambdaSubscriber) bus.listen(CleanupManager.StatusEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CleanupEventConsumer(0, this), new MyLibraryFailureConsumer());
   }

   /** The subscriptions of the screens registered for changes of one library item (register). */
   public final io.reactivex.disposables.CompositeDisposable groupSubscriptions = new io.reactivex.disposables.CompositeDisposable();

   /**
    * Tells listener, on the main thread, of every change of the library from now on, until
    * release(); the listener reads the item it shows (holder, as it published it) at each change.
    */
   public final void register(LibraryItemHolder holder, library.issues.MyLibraryGroupListener listener) {
      // Every CleanupManager.Event subtype passes ofType, so the listener is called for any
      // library change; an error is logged and ends this subscription.
      this.groupSubscriptions.add(EventBus.instance.ofType(CleanupManager.Event.class)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(event -> listener.onChanged(), error -> timber.log.Timber.e(error)));
   }

   /**
    * Tells listener of every change of the library from now on (the reader's download progress
    * of the item it shows), until detach().
    */
   public final void attach(LibraryItemHolder holder, progress.DownloadProgressListener listener) {
      // Shares groupSubscriptions with register, so detach or release ends both kinds of listener
      // together.
      this.groupSubscriptions.add(EventBus.instance.ofType(CleanupManager.Event.class)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(event -> listener.onProgress(), error -> timber.log.Timber.e(error)));
   }

   /** Stops what attach started and lets the service go (release under the reader's name). */
   public final void detach() {
      release();
   }

   /**
    * Downloads the issue of that date: an item already in the library (and not hidden or free)
    * is picked and its download started, metered networks allowed when forced; an issue not in
    * the library is ordered through the opener, which downloads it (and opens it when
    * openAfter). Without a date nothing happens.
    */
   public final void download(CatalogIssue newspaper, Date date, resource.ServiceInfo issueInfo, int index, boolean force,
                              app.dialogs.SubscriptionStatus orderInfo, boolean openAfter) {
      if (date == null) {
         return;
      }
      MyLibraryItem item = AppContainer.getInstance().getAccountService().findIssue(newspaper.cid, date);
      // Example: a hidden item, or a free issue, falls through to ordering just as a missing item
      // does.
      if (item != null && !item.isHidden && !item.isFreeIssue) {
         // A fully downloaded item needs nothing, so the method returns and leaves it untouched.
         if (!item.isFullyDownloaded()) {
            item.isSelected = true;
            item.setDownloadActive(force);
         }
         return;
      }
      NewspaperInfo info = new NewspaperInfo();
      info.cid = newspaper.cid;
      info.date = date;
      info.serviceName = issueInfo != null ? issueInfo.name : null;
      info.frequency = CatalogIssue.parseFrequency(newspaper.schedule);
      IssueLoader.OpenOptions options = new IssueLoader.OpenOptions(info);
      // openAfter sets both flags. OrderOpenCallback opens only when both flags are true, and
      // openOrDownload opens a stored item only with allowShare. So with openAfter false, the
      // issue is fetched without being opened.
      options.allowShare = openAfter;
      options.fullIssue = openAfter;
      MyLibraryOpener.openOrDownload(this.activity, options, null);
   }

   /**
    * Empty hook; teardown happens in release.
    */
   public void onDetach() {
   }

   /**
    * Screen listeners go first, then pending opener loads, then the bus subscriptions, and last
    * the service. The client's listener is dropped before unbinding, so callbacks arriving during
    * teardown find no listener.
    */
   public final void release() {
      this.groupSubscriptions.clear();
      // documentCache is static, so this also stops pending opens started from any other screen.
      MyLibraryOpener.clearCache();
      io.reactivex.internal.subscribers.LambdaSubscriber subscription = this.catalogSubscription;
      if (subscription != null) {
         // SubscriptionHelper.cancel on an already cancelled subscriber has no further effect.
         io.reactivex.internal.subscriptions.SubscriptionHelper.cancel(subscription);
      }

      subscription = this.librarySubscription;
      if (subscription != null) {
         io.reactivex.internal.subscriptions.SubscriptionHelper.cancel(subscription);
      }

      DownloadServiceClient client = this.downloadServiceClient;
      if (client != null) {
         client.listener = null;
         if (client.bound) {
            if (client.serviceMessenger != null) {
               try {
                  // A message with what-code 2 is sent before unbinding, with this client's
                  // messenger as replyTo. A RemoteException is only logged, so unbinding still
                  // proceeds.
                  Message message = Message.obtain(null, 2);
                  message.replyTo = client.clientMessenger;
                  client.serviceMessenger.send(message);
               } catch (RemoteException e) {
                  timber.log.Timber.e(e);
               }
            }

            try {
               // Errors from unbindService are logged rather than thrown, and bound is cleared
               // either way.
               client.context.unbindService(client.connection);
            } catch (Exception e) {
               timber.log.Timber.e(e);
            }

            client.bound = false;
         }

         // With the client null, a second release skips all the service steps.
         this.downloadServiceClient = null;
      }

   }

   /**
    * date and service must be non-null: the date is formatted and the service's name is read
    * without checks.
    */
   public final void showIssueFragment(String title, String cid, Date date, Service service) {
      RouterFragment fragment = NavigationController.ActivityUtil.getRouterFragment(this.activity);
      NavigationController navigation = AppContainer.getInstance().getNotificationsRepository();
      // Year first, eight digits, with the US locale so the digits do not depend on the device
      // locale.
      String formattedDate = (new SimpleDateFormat("yyyyMMdd", Locale.US)).format(date);
      String serviceName = service.getName();
      navigation.showFragment(fragment, NavigationController.createIssueRoute(title, cid, formattedDate, false, serviceName), -1);
   }

   /**
    * Tracks a view only while its item still needs work, that is, not fully downloaded and not
    * processing. Entries are keyed by view.hashCode, so registering the same view again replaces
    * its entry. This method only adds entries, and the weak reference still lets the view be
    * collected.
    */
   public final void trackItem(LibraryItemHolder holder, LibraryItemView view) {
      if (holder != null) {
         MyLibraryItem item = holder.item;
         if (item != null && !item.isFullyDownloaded() && !item.isProcessing()) {
            this.itemCache.references.put(view.hashCode(), new MyLibraryController.ItemReferenceCache.WeakItemReference(view));
         }
      }

   }

   /**
    * Mode 2, with a stored item that is incomplete, visible and not free, resumes that download
    * instead of opening. Every other case opens or orders through MyLibraryOpener.
    */
   public final void openIssue(CatalogIssue catalogIssue, Date date, Service service, int mode, boolean allowShare, boolean offline, boolean skipDownload) {
      MyLibraryItem item;
      if (date == null) {
         item = null;
      } else {
         item = AppContainer.getInstance().getAccountService().findIssue(catalogIssue.cid, date);
      }

      boolean defaultFirstPage = false;
      if (mode == 2 && item != null && item.rowId != 0L && !item.isHidden && !item.isFreeIssue && !item.isFullyDownloaded()) {
         // With skipDownload the item is left untouched. An unpacked item gets
         // setDownloading(false) directly; any other item goes through the activity's download
         // confirmation with an ItemTask.
         if (!skipDownload) {
            if (item.isUnpacked()) {
               item.setDownloading(false);
            } else {
               ItemTask task = new ItemTask(1, item);
               this.activity.confirmDownload(task, item);
            }
         }
      } else {
         // Mode 2 also reaches here when the item is missing or unsuitable; without a date there
         // is nothing to look up.
         if (date == null) {
            return;
         }

         NewspaperInfo info = new NewspaperInfo();
         info.cid = catalogIssue.cid;
         info.date = date;
         info.serviceName = service != null ? service.getName() : null;
         info.frequency = CatalogIssue.parseFrequency(catalogIssue.schedule);
         IssueLoader.OpenOptions options = new IssueLoader.OpenOptions(info);
         options.allowShare = allowShare;
         // Example: mode 2 with allowShare true gives fullIssue false, so a finished order does
         // not open the item; mode 0 or 1 with allowShare true gives fullIssue true.
         options.fullIssue = allowShare && mode != 2;
         // Only mode 0 shows the first page; defaultFirstPage is always false here.
         options.showFirstPage = mode == 0 ? true : defaultFirstPage;
         options.offline = offline;
         MyLibraryOpener.openOrDownload(this.activity, options, null);
      }

   }

   /**
    * Holds tracked views through weak references, so cache entries do not keep views alive.
    */
   public static final class ItemReferenceCache implements DownloadServiceClient.Listener {
      /**
       * Keyed by view hash code; two views with equal hash codes share one slot.
       */
      public final SparseArray<MyLibraryController.ItemReferenceCache.WeakItemReference> references = new SparseArray<>();

      /**
       * Wraps one view weakly; its reference yields null once the view has been collected.
       */
      public static final class WeakItemReference {
         public final WeakReference<LibraryItemView> reference;

         public WeakItemReference(LibraryItemView view) {
            this.reference = new WeakReference<>(view);
         }
      }
   }
}
