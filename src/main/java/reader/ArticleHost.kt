package reader

/** A screen that shows an article through a controller; refresh() lays the article out again. */
interface ArticleHost {
    val controller: Controller?

    interface Controller {
        fun refresh()
    }
}
