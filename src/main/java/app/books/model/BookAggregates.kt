package app.books.model

import app.search.Category
import app.search.Language

/** What a books listing can be narrowed by: its languages and categories (null: not given). */
data class BookAggregates(val languages: List<Language>?, val categories: List<Category>?)
