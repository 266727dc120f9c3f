/*
 * Receives, on the main thread, the catalog lookup result from MyLibraryOpener.openOrDownload and
 * starts opening that issue. An empty result does nothing. Otherwise the request's missing date is
 * filled in from the catalog issue, and a loader is created for the activity and configured from
 * the options. The loader gets an OrderOpenCallback that opens the item once an order succeeds.
 */
package app.mylibrary;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.util.Date;

import app.di2.AppContainer;
import app.dialogs.OptionalHolder;
import app.newspaper.listeners.HostActivity;
import app.tasks.CompletionTask;

public final class NewspaperOpenCallback implements io.reactivex.functions.Consumer {
   public final NewspaperInfo newspaperInfo;
   public final HostActivity activity;
   public final IssueLoader.OpenOptions openCallback;
   public final Runnable onFinished;

   public NewspaperOpenCallback(NewspaperInfo newspaperInfo, HostActivity activity, IssueLoader.OpenOptions openCallback, CompletionTask onFinished) {
      this.newspaperInfo = newspaperInfo;
      this.activity = activity;
      this.openCallback = openCallback;
      this.onFinished = onFinished;
   }

   @Override
   public final void accept(Object value) {
      // The value is an OptionalHolder; a null inside means the catalog has no such issue, and the
      // callback ends silently.
      CatalogIssue catalogIssue = (CatalogIssue) ((OptionalHolder) value).value;
      if (catalogIssue != null) {
         NewspaperInfo info = this.newspaperInfo;
         Date date = info.date;
         // A requested date wins; the catalog's issue date applies only when none was given. info
         // is shared with the OrderOpenCallback below, so its later openItem looks up this date.
         info.date = date == null ? catalogIssue.issueDate : date;
         AppContainer container = AppContainer.getInstance();
         HostActivity activity = this.activity;
         IssueLoader loader = container.createNavigation(activity);
         loader.issueCode = catalogIssue.cid;
         IssueLoader.OpenOptions options = this.openCallback;
         loader.applyOptions(options);
         loader.issueDate = info.date;
         loader.service = AppContainer.getInstance().getAccountManager().getService(info.serviceName);
         loader.extraCallback = new OrderOpenCallback(catalogIssue, options, activity, info, this.onFinished);
         // Called after every field is set, so the open sees this configuration.
         loader.openIssue();
      }

   }
}
