package app.books.model

import app.search.Category
import books.Book

/** The books of each category (with a cover: the first book's) and what the listing can be narrowed by. */
data class BooksByCategoryWithAggregates(val categories: List<BooksByCategory>, val aggregates: BookAggregates?) {
    data class BooksByCategory(val category: Category, val books: List<Book>, val coverUrl: String?)
}
