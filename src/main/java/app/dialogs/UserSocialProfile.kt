/*
 * Holds a user's social profile fields, each mutable and nullable, with data-class equality and
 * copy.
 */
package app.dialogs

data class UserSocialProfile(
    var logonName: String? = null,
    var fullName: String? = null,
    var profilePhotoUrl: String? = null,
    var userName: String? = null,
    var userRegisteredCountry: String? = null
) {
    /**
     * Prints every field by name in declaration order, with nulls shown as "null", e.g.
     * "UserSocialProfile(logonName=null, fullName=...)".
     */
    override fun toString(): String {
        return StringBuilder("UserSocialProfile(")
            .append("logonName=")
            .append(logonName)
            .append(", fullName=")
            .append(fullName)
            .append(", profilePhotoUrl=")
            .append(profilePhotoUrl)
            .append(", userName=")
            .append(userName)
            .append(", userRegisteredCountry=")
            .append(userRegisteredCountry)
            .append(')')
            .toString()
    }
}
