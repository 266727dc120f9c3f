package app.preview.articles

import feed.ArticleListModel

/** The display flags of a row's slot (ArticleListModel.Entry.flags), as this package's holders name them. */
internal val ArticleListModel.Entry.image: Int get() = flags
