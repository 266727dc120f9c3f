package catalog

import java.util.Date

/** An issue row of the publications catalog. */
data class IssueItem(val cid: String, val issueDate: Date?)
