/*
 * RxJava function that applies a Kotlin function and casts the result by type code: 0 casts to
 * OpenBookHelper.State, and any other code casts to ReaderResult.
 */
package app.mylibrary;

import app.reader.ReaderResult;

public final class TypedResultMapper implements io.reactivex.functions.Function {
   public final int type;
   public final kotlin.jvm.functions.Function1 source;

   public TypedResultMapper(int type, kotlin.jvm.functions.Function1 source) {
      this.type = type;
      this.source = source;
   }

   @Override
   public final Object apply(Object value) {
      int type = this.type;
      // The function runs before the cast, so a result of the wrong type fails only after that
      // work is done.
      Object result = this.source.invoke(value);
      switch (type) {
         case 0:
            return (OpenBookHelper.State) result;
         default:
            return (ReaderResult) result;
      }
   }
}
