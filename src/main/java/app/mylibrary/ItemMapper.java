package app.mylibrary;

public final class ItemMapper implements ev.i_2 {
   public final ow.l_2 source;

   public ItemMapper(ItemMappingFunction source) {
      this.source = source;
   }

   /**
    * Casts the wrapped function's result. Any other type throws ClassCastException.
    */
   @Override
   public final Object apply(Object value) {
      return (bw.h_2) this.source.invoke(value);
   }
}
