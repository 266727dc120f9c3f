/*
 * Action that openItem passes to OpenIssueDialog.show. When invoked, it builds the reader intent
 * for the stored item and adds the article id and page number when the request carries them. It
 * then starts the reader, runs the completion callback, and returns null as a Kotlin Function0.
 */
package app.mylibrary;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.di2.AppContainer;
import app.library.MyLibraryItem;

public final class StartActivityAction implements kotlin.jvm.functions.Function0 {
   public final Activity activity;
   public final MyLibraryItem item;
   public final NewspaperInfo newspaperInfo;
   public final Runnable onFinished;

   public StartActivityAction(MyLibraryItem item, NewspaperInfo newspaperInfo, Activity activity, Runnable onFinished) {
      this.item = item;
      this.newspaperInfo = newspaperInfo;
      this.activity = activity;
      this.onFinished = onFinished;
   }

   @Override
   public final Object invoke() {
      Intent intent = AppContainer.getInstance().getNotificationsRepository().createReaderIntent(this.item);
      NewspaperInfo info = this.newspaperInfo;
      // A null or empty article id adds no extra.
      if (!TextUtils.isEmpty(info.articleId)) {
         intent.putExtra("article_id", info.articleId);
      }

      int pageNumber = info.pageNumber;
      // Page numbers of zero or below count as absent: 0 adds nothing, while 3 adds page_number 3.
      if (pageNumber > 0) {
         intent.putExtra("page_number", pageNumber);
      }

      this.activity.startActivity(intent);
      // onFinished runs after startActivity returns, so a caller that closes its screen does so
      // once the reader has been asked to start.
      Runnable onFinished = this.onFinished;
      if (onFinished != null) {
         onFinished.run();
      }

      return null;
   }
}
