package events

/** The comment settings of the service came in: whether comments are on for its articles. */
class CommentsSettingsEvent(@JvmField val settings: Settings) {
    class Settings(@JvmField val enabled: Boolean)
}
