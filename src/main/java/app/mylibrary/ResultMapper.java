package app.mylibrary;

public final class ResultMapper implements ev.i_2 {
   public final ow.l_2 source;

   public ResultMapper(IssueResultFunction source) {
      this.source = source;
   }

   /**
    * Casts whatever the wrapped function returns. Any other type throws ClassCastException.
    */
   @Override
   public final Object apply(Object value) {
      return (bv.w_2) this.source.invoke(value);
   }
}
