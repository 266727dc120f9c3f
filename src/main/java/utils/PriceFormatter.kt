/*
 * Formats an amount as currency text for a locale. It returns null, logging the code, when
 * Currency rejects the code or formatting throws.
 */
package utils

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import timber.log.Timber

fun formatPrice(price: Double, currencyCode: String, locale: Locale): String? {
    return try {
        val format = NumberFormat.getCurrencyInstance(locale)
        format.currency = Currency.getInstance(currencyCode)
        format.format(price)
    } catch (e: Exception) {
        Timber.tag("PriceUtils").d("Currency code is wrong ($currencyCode)")
        null
    }
}

/**
 * The default locale is read at each call.
 */
fun formatPriceDefaultLocale(price: Double, currencyCode: String): String? {
    val locale = Locale.getDefault()
    return formatPrice(price, currencyCode, locale)
}
