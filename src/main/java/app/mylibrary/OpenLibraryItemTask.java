/*
 * Deferred action that openWhenReady hands to activity.confirmDownload; running it opens the
 * stored issue through MyLibraryOpener.openItem with the captured activity, issue info and
 * completion callback.
 */
package app.mylibrary;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.newspaper.listeners.HostActivity;
import app.tasks.CompletionTask;

public final class OpenLibraryItemTask implements Runnable {
   public final HostActivity activity;
   public final NewspaperInfo newspaperInfo;
   public final Runnable onFinished;

   public OpenLibraryItemTask(HostActivity activity, NewspaperInfo newspaperInfo, CompletionTask onFinished) {
      this.activity = activity;
      this.newspaperInfo = newspaperInfo;
      this.onFinished = onFinished;
   }

   @Override
   public final void run() {
      // openItem does nothing when info is null or the issue is not stored and downloadable.
      MyLibraryOpener.openItem(this.activity, this.newspaperInfo, this.onFinished);
   }
}
