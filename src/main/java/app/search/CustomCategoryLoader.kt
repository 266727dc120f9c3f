package app.search

/**
 * The publications of the service's custom categories. Each entry carries the cid of a
 * publication and the cid of its night edition (empty when it has none); the list of a service
 * is posted on the bus as a ServiceInfoEvent, which NightEditionStore stores.
 */
class CustomCategoryLoader {

    /** The service whose custom categories are loaded (set by the catalog that loads them). */
    var service: com.evsanor.pressreader.android.core.Service? = null

    /**
     * One publication of the list; Gson reads and writes it by these field names.
     */
    data class Publication(val cid: String = "", val nightEdition: String = "")

    /**
     * Posted with the publications a service's custom categories list.
     */
    class ServiceInfoEvent(val items: List<Publication>)
}
