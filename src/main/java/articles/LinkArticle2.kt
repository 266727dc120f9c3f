package articles

/**
 * A picture that stands for a link (a web page's preview): tapping it opens link.url instead of the
 * article.
 */
class LinkArticle2(url: String?, width: Int, height: Int, @JvmField val link: Link) : Article2(url, width, height) {

    /** Where the picture's link leads. */
    class Link(@JvmField val url: String)
}
