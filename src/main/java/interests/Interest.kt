package interests

/**
 * An interest (topic) a reader can follow: its id and the name shown on its cell. Two interests
 * are the same entry when their names match; an unchanged id means an unchanged cell.
 */
class Interest(val id: String, val name: String?)
