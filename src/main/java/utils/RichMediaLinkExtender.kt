package utils

import java.util.Date

/**
 * Adds what a rich-media link of an issue needs (its publication and date) to the link's url.
 */
interface RichMediaLinkExtender {
    fun extendRichMediaLink(url: String, cid: String, issueDate: Date): String
}
