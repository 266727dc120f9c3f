package app.mylibrary;

import app.reader.ReaderResult;

public final class TypedResultMapper implements ev.i_2 {
   public final int type;
   public final ow.l_2 source;

   public TypedResultMapper(int type, ow.l_2 source) {
      this.type = type;
      this.source = source;
   }

   @Override
   public final Object apply(Object value) {
      int type = this.type;
      Object result = this.source.invoke(value);
      // Type 0 expects OpenBookHelper.State, and any other type expects ReaderResult. A mismatch
      // throws ClassCastException.
      switch (type) {
         case 0:
            return (OpenBookHelper.State) result;
         default:
            return (ReaderResult) result;
      }
   }
}
