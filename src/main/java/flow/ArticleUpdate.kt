package flow

/** What changed in an article shown in a list (its access, its bookmark): the lists rebind its row. */
class ArticleUpdate(val articleId: String?)
