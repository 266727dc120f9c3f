/*
 * Holds an issue date, issue slug and page number, all kept as strings.
 */
package app.newspaper.listeners

data class RichMediaVideoData(
    val issueDate: String,
    val issueSlug: String,
    val pageNumber: String,
)
