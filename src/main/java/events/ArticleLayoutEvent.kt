package events

import model.Article

/** An article's layout changed (its text was laid out again); screens showing it redraw it. */
class ArticleLayoutEvent(@JvmField val article: Article)
