package ads

/**
 * The advertisement bags of an issue: URLs of the ad packages shown in the issue itself and on the
 * newsstand, each as the plain, advice and unread variant. Empty or null means no such bag.
 */
class AdvertisementInfo {
    @JvmField var bag: String? = null
    @JvmField var adviceBag: String? = null
    @JvmField var unreadBag: String? = null
    @JvmField var newsstandBag: String? = null
    @JvmField var newsstandAdviceBag: String? = null
    @JvmField var newsstandUnreadBag: String? = null
}
