package app.events

import model.Article

/**
 * Posted on the bus when an article was sent by e-mail from the reader's profile; the More
 * screen's title flow reads the article's id from it.
 */
class ProfileEventA(@JvmField val article: Article)
