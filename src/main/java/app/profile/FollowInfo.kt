package app.profile

/** The follow state of a social profile as the server gives it (social/profiles/<id>/...). */
class FollowInfo {
    /** Whether the reader follows the profile. */
    @JvmField
    var isFollowing: Boolean = false

    /** The profile the answer is about (set by the caller that asked). */
    @JvmField
    var profileId: String? = null

    /** The profiles that follow it (the answer's Followers). */
    @JvmField
    var followers: List<UserProfile>? = null

    /** The profiles it follows (the answer's Follows). */
    @JvmField
    var follows: List<UserProfile>? = null
}
