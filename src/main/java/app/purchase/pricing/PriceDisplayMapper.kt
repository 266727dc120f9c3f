/*
 * Builds display pricing for a subscription offer from the prices of its first phase. The last
 * price supplies the amount and an ISO 8601 billing period, which becomes a per-year, per-month or
 * per-week string. The first price with a non-positive duration marks a free trial. These results
 * feed the description, the button label and the returned PriceInfo.
 */
package app.purchase.pricing

import android.content.Context
import com.google.android.gms.internal.ads.s2_2
import com.hola.ipad.stdviewer.R
import mapping.BaseMapper
import billing.PeriodOffer
import offers.PriceInfo
import org.joda.time.format.ISOPeriodFormat

class PriceDisplayMapper(private val context: Context) :
    BaseMapper<PeriodOffer, PriceInfo>() {

    override fun map(from: PeriodOffer): PriceInfo {

        // Period and amount both come from the last price of the first phase; any missing link
        // leaves them null and skips the formatting.
        val period = from.phases?.firstOrNull()?.pricing?.prices?.lastOrNull()?.period

        var price = from.phases?.firstOrNull()?.pricing?.prices?.lastOrNull()?.price
        if (price != null && period != null)
            // A malformed period string makes parsePeriod throw, and map does not catch it.
            ISOPeriodFormat.standard().parsePeriod(period).let {
                val years = it.years
                val months = it.months
                val weeks = it.weeks
                // Years are checked before months and weeks, so P1Y6M formats per year. P3M uses
                // the month plural with 3 as both count and argument. A days-only period such as
                // P10D leaves price null.
                when {
                    years == 1 ->
                        price = context.getString(
                            R.string.bundle_price_per_year,
                            price
                        )
                    years > 1 -> price = context.resources.getQuantityString(
                        R.plurals.year_formatted,
                        years,
                        price,
                        years
                    )
                    months == 1 ->
                        price = context.getString(
                            R.string.bundle_price_per_month,
                            price
                        )
                    months > 1 -> price = context.resources.getQuantityString(
                        R.plurals.month_formatted,
                        months,
                        price,
                        months
                    )
                    weeks == 1 ->
                        price = context.getString(
                            R.string.bundle_price_per_week,
                            price
                        )
                    weeks > 1 -> price = context.resources.getQuantityString(
                        R.plurals.week_formatted,
                        weeks,
                        price,
                        weeks
                    )
                    else -> price = null
                }
            }

        val freeTrialPeriod =
            from.phases?.firstOrNull()?.pricing?.prices?.firstOrNull { it.duration <= 0 }?.period

        val hasFreeTrial = freeTrialPeriod != null
        // At this point price already holds the per-period text, so the trial sentence embeds that
        // text after the trial period.
        val priceString = when(freeTrialPeriod) {
            null -> context.getString(R.string.bundle_pricing_buy, price)
            else -> context.getString(
                R.string.bundle_pricing_free_trial,
                s2_2.b(freeTrialPeriod),
                price
            )
        }

        // With a trial the button shows the try-for-free label; otherwise it shows the per-period
        // price.
        val buttonLabel = if (hasFreeTrial) context.getString(R.string.try_for_free) else price
        return PriceInfo(
            id = from.id,
            name = from.name,
            description = priceString,
            price = price,
            freeTrial = hasFreeTrial,
            buttonLabel = buttonLabel
        )
    }
}
