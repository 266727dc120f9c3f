package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import java.util.Calendar
import java.util.Date

/**
 * The calendar of a publication's issues: a month view limited to the dates issues exist for. When
 * shown it asks its listener for the dates; picking a day tells the listener.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.CalendarView(context, attrs) {

    interface CalendarListener {
        /** A day was picked. */
        fun onDateSelected(date: Date)

        /** Asks for the publication's issue dates; true when a load started. */
        fun requestDates(): Boolean
    }

    private var listener: CalendarListener? = null

    /** Told of the issue date picked (the order screen's form of the listener). */
    interface OnDateClickListener {
        fun onDateClick(info: com.evsanor.pressreader.android.core.catalog.IssueDateInfo)
    }

    /** The text under the calendar telling of the picked date; this calendar has none. */
    val dateInfoTextView: android.widget.TextView? = null

    fun setListener(listener: OnDateClickListener) {
        setListener(object : CalendarListener {
            override fun onDateSelected(date: Date) {
                listener.onDateClick(com.evsanor.pressreader.android.core.catalog.IssueDateInfo(date))
            }

            override fun requestDates(): Boolean = false
        })
    }

    private var shownDates: List<Date> = emptyList()

    /** The issue dates shown. */
    val dates: List<Date>
        get() = shownDates

    init {
        // A tap beside the days stays with the calendar instead of reaching the screen under it.
        setOnClickListener(app.ui.CalendarClickListener())
        setOnDateChangeListener { _, year, month, dayOfMonth ->
            val picked = Calendar.getInstance()
            picked.clear()
            picked.set(year, month, dayOfMonth)
            // Only a day with an issue is taken; another (between issues or beyond them) goes back to the day taken before
            if (picked.time !in shownDates) {
                date = takenDate
                return@setOnDateChangeListener
            }
            takenDate = picked.timeInMillis
            listener?.onDateSelected(picked.time)
        }
    }

    /** The day last set or picked. */
    private var takenDate = 0L

    override fun setDate(date: Long) {
        takenDate = date
        super.setDate(date)
    }

    /** The day the calendar shows. */
    var calendarDate: Date
        get() = Date(date)
        set(value) {
            date = value.time
        }

    fun setListener(listener: CalendarListener?) {
        this.listener = listener
        if (listener != null && isAttachedToWindow) {
            listener.requestDates()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listener?.requestDates()
    }

    /** Limits the calendar to the issue dates and shows the newest. */
    fun setDates(dates: List<Date>) {
        shownDates = dates
        if (dates.isEmpty()) {
            return
        }
        val newest = dates.maxOrNull()!!.time
        val oldest = dates.minOrNull()!!.time
        // The range is moved so that min never passes max on the way.
        if (oldest > maxDate) {
            maxDate = newest
            minDate = oldest
        } else {
            minDate = oldest
            maxDate = newest
        }
        date = newest
    }

    /** Shows the issues' dates, the chosen one picked when given (the title and flag are the callers' own). */
    fun setData(date: Date?, issues: List<com.evsanor.pressreader.android.core.catalog.IssueDateInfo>, title: String, animate: Boolean) {
        setDates(issues.mapNotNull { it.date })
        date?.let { calendarDate = it }
    }

    /** Draws the calendar again. */
    fun refresh() = invalidate()

    companion object {
        /** Read by the calendar's listeners (CalendarClickListener). */
        const val INIT_MARKER = 0
    }
}
