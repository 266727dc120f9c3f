package app.articles.viewholders

import feed.ArticleListModel

/** The display flags of a row's slot (ArticleListModel.Entry.flags), as this package's holders name them. */
internal val ArticleListModel.Entry.feedItem: Int get() = flags
