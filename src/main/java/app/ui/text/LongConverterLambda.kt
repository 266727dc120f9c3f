/*
 * Restores a saved selectable id by converting any Number to Long.
 */
package app.ui.text

class LongConverterLambda : Function1<Any, Long> {
  override fun invoke(value: Any): Long = (value as Number).toLong()

  companion object {
    @JvmField
    val LONG_CONVERTER: Function1<Any, Long> = LongConverterLambda()
  }
}
