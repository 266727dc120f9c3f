/*
 * UI helpers: a calendar-day comparison of two dates, and a clipboard copy that confirms with a
 * short toast.
 */
package utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import java.util.Calendar
import java.util.Date

fun Date?.isSameDay(second: Date?): Boolean {
	val first = this
	// A null on either side gives false, even when both dates are null.
	if (first == null || second == null) return false
	val firstCalendar = Calendar.getInstance()
	val secondCalendar = Calendar.getInstance()
	firstCalendar.time = first
	secondCalendar.time = second
	// Year and day of year are compared in the default time zone, so 23:59 and 00:01 on
	// consecutive days differ.
	val sameYear = firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
	val sameDay = firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR)
	return sameYear && sameDay
}

fun Context.copyToClipboard(label: String, text: String, toastMessage: String) {
	(getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
			ClipData.newPlainText(label, text))
	Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show()
}
