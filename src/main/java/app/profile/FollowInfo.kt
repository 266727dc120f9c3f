package app.profile

/** The follow state of a social profile as the server gives it (social/profiles/<id>/...). */
class FollowInfo {
    /** Whether the reader follows the profile. */
    @JvmField
    var isFollowing: Boolean = false

    /** The profile the answer is about (set by the caller that asked). */
    @JvmField
    var profileId: String? = null

    /** The profiles that follow it, and those it follows (the answer's Followers and Follows). */
    @JvmField
    var followers: List<UserProfile>? = null

    @JvmField
    var follows: List<UserProfile>? = null
}
