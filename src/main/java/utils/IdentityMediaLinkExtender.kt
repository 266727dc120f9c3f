/*
 * Returns every rich media link unchanged, ignoring the content id and the issue date.
 */
package utils

import java.util.Date

class IdentityMediaLinkExtender : RichMediaLinkExtender {
    override fun extendRichMediaLink(url: String, cid: String, issueDate: Date): String = url
}
