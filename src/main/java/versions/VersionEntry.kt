package versions

/**
 * A named part of the server's version list: its version and the entries listed under it (the
 * old entries are dropped when the part is read again, NamedVersionStartListener).
 */
class VersionEntry {
    @JvmField
    var version: String = ""

    @JvmField
    val entries: MutableList<Any?> = ArrayList()
}
