package app.preview

import feed.ArticleListModel
import model.Article

/** A row slot's article and display flags (ArticleListModel.Entry), as this package's holders name them. */
internal val ArticleListModel.Entry.data: Article get() = article

internal val ArticleListModel.Entry.extra: Int get() = flags
