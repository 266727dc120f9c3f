package app.catalog

import java.util.Date

/**
 * An ad "plastic bag" of a library issue, as get-ad-plastic-bag lists it (CatalogItemParser): the
 * issue's cid and date (noDate when the server gave none) and the pictures and links shown over
 * the issue and on the newsstand.
 */
class CatalogItemData {
    @JvmField var cid: String? = null
    @JvmField var date: Date? = null
    @JvmField var noDate: Boolean = false
    @JvmField var url: String? = null
    @JvmField var unreadUrl: String? = null
    @JvmField var adviseUrl: String? = null
    @JvmField var urlNewstand: String? = null
    @JvmField var unreadUrlNewstand: String? = null
    @JvmField var adviceUrlNewstand: String? = null
    @JvmField var stretchingNewstand: Boolean = false
    @JvmField var positionNewstand: Int = -1

    /** Reads the stretchingNewstand attribute: "1" or "true" stretches the picture on the newsstand. */
    object StretchParser {
        @JvmStatic
        fun parse(value: String?): Boolean = "1" == value || "true".equals(value, ignoreCase = true)
    }
}
