package app.dialogs

/**
 * What the app needs to know of an issue to open, share or describe it, whatever holds it (a
 * library item, a book, a document): the publication settings of an issue, with its library id.
 */
interface IssueDescriptor : PublicationSettings {
    /** The issue's id in the library (the reader opens an issue by it). */
    fun getIssueId(): String?
}
