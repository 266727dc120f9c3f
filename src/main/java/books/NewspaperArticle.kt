package books

/** A product a book is sold as: the token the checkout is asked with. */
class NewspaperArticle(val productToken: String)
