/*
 * Publication periods, each of which toString(context) turns into a localized string from the
 * app's resources.
 */
package app.dialogs

import android.content.Context
import androidx.annotation.StringRes
import com.hola.ipad.stdviewer.R

enum class Period2 {
    Daily,
    Weekly,
    BiWeekly,
    Monthly,
    BiMonthly,
    Quarterly,
    HalfYearly,
    Yearly,
    BiYearly,
    Irregular,
    OneOff,
    Months;

    companion object

    /**
     * resId starts as period_once; every value except OneOff and Months replaces it, so both of
     * those read as the once string.
     */
    fun toString(context: Context): String {
        @StringRes var resId = R.string.period_once
        when (this) {
            Daily -> {
                resId = R.string.period_daily
            }
            Weekly -> {
                resId = R.string.period_weekly
            }
            BiWeekly -> {
                resId = R.string.period_biweekly
            }
            Monthly -> {
                resId = R.string.period_monthly
            }
            BiMonthly -> {
                resId = R.string.period_bimonthly
            }
            Quarterly -> {
                resId = R.string.period_quarterly
            }
            HalfYearly -> {
                resId = R.string.period_half_quarterly
            }
            Yearly -> {
                resId = R.string.period_yearly
            }
            BiYearly -> {
                resId = R.string.period_biyearly
            }
            Irregular -> {
                resId = R.string.period_irregular
            }
            OneOff, Months -> {}
        }
        // The lookup uses the context's current locale resources.
        return context.getString(resId)
    }
}
