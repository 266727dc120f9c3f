/*
 * Adapts a Kotlin one-argument function into an RxJava Function whose result is cast to a Kotlin
 * Pair.
 */
package app.mylibrary;

public final class ItemMapper implements io.reactivex.functions.Function {
   public final kotlin.jvm.functions.Function1 source;

   public ItemMapper(ItemMappingFunction source) {
      this.source = source;
   }

   @Override
   public final Object apply(Object value) {
      // A result that is not a Pair fails here with ClassCastException.
      return (kotlin.Pair) this.source.invoke(value);
   }
}
