package books

import java.util.Date

/** The licence of a book the reader holds: the book and until when it may be read (null: no end). */
class IssueDetail(val bookId: String, val validUntil: Date?)
