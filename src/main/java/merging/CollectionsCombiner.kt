package merging

import app.reading.actions.ArticleDetailsPresenter
import app.reading.actions.CollectionsZipper

/** Joins an article's collections with all the user's into the presenter's collection items (as CollectionsZipper). */
class CollectionsCombiner(presenter: ArticleDetailsPresenter) : CollectionsZipper(presenter)
