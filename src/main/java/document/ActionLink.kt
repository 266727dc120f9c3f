package document

/**
 * A page link that runs an action: type says which ("Phone", "Email", "Url" or "Page", compared
 * case-insensitively), address is the number or URL, parameter the e-mail address or page number.
 */
class ActionLink(@JvmField val type: String, @JvmField val address: Value, @JvmField val parameter: Value) {

    /** The lines of the link on its page, where the page layout gives them. */
    @JvmField
    var rects: List<model.PageRect>? = null

    /** One value of the link as the layout gives it. */
    class Value(private val value: Any?) {
        fun getValue(): Any? = value

        override fun toString(): String = value.toString()
    }

    override fun toString(): String = "ActionLink($type, $address, $parameter)"
}
