package listeners

import android.widget.ImageView
import android.widget.TextView
import feed.SectionModel
import java.util.Date

/**
 * The feed screens' listener: besides the rows' taps it takes the section headers' taps. A header's
 * "see all" label and its date both open the whole section (of that issue date, when the row has
 * one); its icon opens the section's menu.
 */
interface ArticleListenerImpl : ArticleListener {
    /** Opens the whole section of the given type, of the issue date when one is given. */
    fun onSeeAllClicked(type: SectionModel.SectionType, view: TextView, issueDate: String?, date: Date?)

    /** The icon of a section header was tapped (the RSS header's menu). */
    fun onIconClick(type: SectionModel.SectionType, view: ImageView)

    /** The header's "see all" label: the section without a date. */
    fun onSectionTypeClicked(type: SectionModel.SectionType, view: TextView, issueDate: String?, date: Date?) =
        onSeeAllClicked(type, view, issueDate, date)

    /** A dated header's date: the section of that issue. */
    fun onDateClick(type: SectionModel.SectionType, view: TextView, issueDate: String?, date: Date?) =
        onSeeAllClicked(type, view, issueDate, date)

    fun onSectionIconClick(type: SectionModel.SectionType, view: ImageView) = onIconClick(type, view)
}
