package orders

/** The order screen's lists beside the ordered issue: its title's other issues and its supplements. */
class PublicationsOrder {

    /** One list: its kind and its items (catalog issues). */
    class OrderSection(val type: SectionType, val items: List<Any>) {
        enum class SectionType {
            ISSUES,
            SUPPLEMENTS
        }
    }
}
