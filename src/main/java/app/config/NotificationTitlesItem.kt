/*
 * Immutable set of notification title strings, where broughtBy and sponsorBy are required and
 * every other field may be null.
 */
package app.config

data class NotificationTitlesItem(
    val broughtBy: String,

    val complimentaryAccess: String?,

    val featuredCarouselTitle: String?,

    val sponsorBy: String,

    val welcomeMessageTitle: String?,

    val welcomeMessageBody: String?,

    val complimentaryAccessRemainingTime: String?,
)
