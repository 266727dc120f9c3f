package app.flow

/**
 * The header of a run of articles from one section of the issue in an article flow: the section's
 * key (consecutive articles with the same key share the header) and its title.
 */
class ArticleSection(@JvmField val key: String?, @JvmField val title: String?)
