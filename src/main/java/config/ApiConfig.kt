package config

/**
 * Which comments API the comment dialogs talk to. The tree's comment threads are loaded, posted
 * and voted over the articlecomments REST API (aq.CommentsSender), so that API is the one in use;
 * the older calls (commentsapi) go through it too.
 */
object ApiConfig {
    @JvmStatic
    fun useRestApi(): Boolean = true
}
