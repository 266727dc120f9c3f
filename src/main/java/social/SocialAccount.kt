package social

/**
 * A social network account linked to the reader's account: its id there, the network (provider)
 * it belongs to, the name shown for it and the address of its page (null when it has none).
 */
data class SocialAccount(
    val id: String?,
    val provider: String?,
    val name: String?,
    val url: String?
)
