package events

import app.profile.UserProfile

/** Posted when the user profile profileId changed (e.g. followed or unfollowed); profile holds its new state. */
class ProfileUpdatedEvent(@JvmField val profileId: String, @JvmField val profile: UserProfile)
