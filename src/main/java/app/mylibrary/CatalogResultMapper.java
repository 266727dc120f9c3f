/*
 * Adapts a Kotlin one-argument function into an RxJava Function whose result is cast to
 * SingleSource for flatMap-style chaining.
 */
package app.mylibrary;

public final class CatalogResultMapper implements io.reactivex.functions.Function {
   public final kotlin.jvm.functions.Function1 source;

   public CatalogResultMapper(ReaderStartMapper source) {
      this.source = source;
   }

   @Override
   public final Object apply(Object value) {
      // A result that is not a SingleSource fails here with ClassCastException.
      return (io.reactivex.SingleSource) this.source.invoke(value);
   }
}
