package app.mylibrary;

public final class MyLibraryFailureConsumer implements ev.e_2 {
   /**
    * Same handling as the item-event consumer, used for the status-event subscription.
    */
   @Override
   public final void accept(Object value) {
      Throwable error = (Throwable) value;
      p10.a_2.a_3 logger = p10.a_2.a;
      logger.n("MyLibraryController");
      logger.d(error);
   }
}
