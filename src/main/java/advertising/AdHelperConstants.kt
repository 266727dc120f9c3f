package advertising

/** The display modes of full-screen ads (AdvertisementFramework.show). */
object AdHelperConstants {
    /** The ad is shown as the ad network lays it out. */
    const val DEFAULT = 0
}
