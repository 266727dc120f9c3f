package library.issues

import app.library.MyLibraryItem

/**
 * Orders library items newest issue first; items of the same day (or without a date) by the time
 * they were added to the library, latest first.
 */
class ItemsComparator : Comparator<MyLibraryItem> {
    override fun compare(first: MyLibraryItem, second: MyLibraryItem): Int {
        val firstDate = first.issueDate?.time ?: 0L
        val secondDate = second.issueDate?.time ?: 0L
        if (firstDate != secondDate) {
            return secondDate.compareTo(firstDate)
        }
        return second.createdTime.compareTo(first.createdTime)
    }
}
