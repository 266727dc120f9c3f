/*
 * Builds a UserSocialProfile from the account-status node's attributes and copies the user, logon,
 * photo and country fields as they are.
 */
package account

import app.dialogs.UserSocialProfile
import app.tree.TreeNode

class UserProfileParser : Creator<Any> {

    override fun create(xmlNode: TreeNode): Any {
        return UserSocialProfile().apply {
            val accountStatus = xmlNode.getChild("account-status")
            val firstName = accountStatus.attributes["first-name"]
            val lastName = accountStatus.attributes["last-name"]
            // Missing names become empty, and the trim removes the leftover space. First name
            // "Ann" with no last name gives "Ann", and neither name gives "".
            fullName = String.format("%s %s", firstName ?: "", lastName ?: "").trim { it <= ' ' }
            userName = accountStatus.attributes["user-name"]
            logonName = accountStatus.attributes["logon-name"]
            profilePhotoUrl = accountStatus.attributes["profile-photo-url"]
            userRegisteredCountry = accountStatus.attributes["user-registered-country"]
        }
    }
}
