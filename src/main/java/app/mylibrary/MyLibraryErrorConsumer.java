package app.mylibrary;

public final class MyLibraryErrorConsumer implements ev.e_2 {
   /**
    * Errors from the item-event subscription end here. They are logged, not rethrown.
    */
   @Override
   public final void accept(Object value) {
      Throwable error = (Throwable) value;
      p10.a_2.a_3 logger = p10.a_2.a;
      logger.n("MyLibraryController");
      logger.d(error);
   }
}
