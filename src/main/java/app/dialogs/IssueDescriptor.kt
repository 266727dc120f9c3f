package app.dialogs

import java.util.Date

/**
 * What the app needs to know of an issue to open, share or describe it, whatever holds it (a
 * library item, a book, a document).
 */
interface IssueDescriptor {
    /** The issue's id in the library (the reader opens an issue by it). */
    fun getIssueId(): String?

    fun getCid(): String?

    fun getIssueDate(): Date?

    fun getTitle(): String?

    fun getServiceName(): String?

    /** Issue version, part of its page URLs. */
    fun getIssueVersion(): Int

    fun getExpungeVersion(): String?

    fun getSchedule(): String?

    fun getPreviewUrl(): String?

    /** Whether smart (text) layout is on for the issue. */
    fun getEnableSmart(): Boolean

    fun hasSupplements(): Boolean

    fun isFree(): Boolean

    fun isSponsored(): Boolean

    /** Whether the issue can be listened to. */
    fun isRadioSupported(): Boolean
}
