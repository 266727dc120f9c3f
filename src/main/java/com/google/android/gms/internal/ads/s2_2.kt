package com.google.android.gms.internal.ads

import org.joda.time.format.ISOPeriodFormat
import org.joda.time.format.PeriodFormat

/**
 * The app's own helper (R8 placed it in this package): an ISO-8601 period such as "P7D" or "P1M"
 * written out in words ("7 days", "1 month") for the trial text of a price.
 */
object s2_2 {
    @JvmStatic
    fun b(period: String): String =
        PeriodFormat.getDefault().print(ISOPeriodFormat.standard().parsePeriod(period))
}
