package ga

/** Text checks the order screens make on their arguments. */
object c_2 {
    /** True when the text holds at least one character. */
    @JvmStatic
    fun a(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
