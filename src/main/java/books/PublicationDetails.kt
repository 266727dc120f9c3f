package books

/** What the books catalog tells of one book besides its listing: the book and its description. */
class PublicationDetails(val book: Book, val description: String?)
