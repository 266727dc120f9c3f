package ej

import model.Article

/** Posted on the event bus when the collections holding an article were read again (DelegatingConsumer). */
class CollectionsUpdated(@JvmField val article: Article)
