package app.feed3

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** An issue's date as the analytics and issue keys write it, e.g. 20240318; "" for no date. */
internal fun Date?.format(): String =
    if (this == null) "" else SimpleDateFormat("yyyyMMdd", Locale.US).format(this)
