package links

/**
 * The movement method of texts whose links the app opens itself (the legal texts): a tap on a
 * link goes to listener with the link's url.
 */
open class KymWebLinkExtender : ClickableLinkMovementMethod() {

    interface LinkListener {
        fun onLinkClick(url: String)
    }

    var listener: LinkListener? = null
        set(value) {
            field = value
            linkClickListener = value?.let { { url: String -> it.onLinkClick(url) } }
        }
}
