package app.mylibrary;

public final class ArticleMapper implements ev.i_2 {
   public final ow.l_2 source;

   public ArticleMapper(AppContext source) {
      this.source = source;
   }

   /**
    * Casts the wrapped function's result. Any other type throws ClassCastException.
    */
   @Override
   public final Object apply(Object value) {
      return (bv.w_2) this.source.invoke(value);
   }
}
