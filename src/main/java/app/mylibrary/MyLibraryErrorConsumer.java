/*
 * RxJava error consumer that logs each throwable through Timber under the MyLibraryController tag.
 */
package app.mylibrary;

public final class MyLibraryErrorConsumer implements io.reactivex.functions.Consumer {
   @Override
   public final void accept(Object value) {
      Throwable error = (Throwable) value;
      timber.log.Timber.Forest logger = timber.log.Timber.Forest;
      logger.tag("MyLibraryController");
      logger.e(error);
   }
}
