package keys

/**
 * Device key codes mapped to the KeyEvent codes the reader handles, read from the file an intent names
 * ("key_codes_file_path"); callers lock on the map while they rebuild it.
 */
object KeyCodeMap {
    @JvmField
    val map: HashMap<Int, Int> = HashMap()
}
