package items

/** An entry of a list the reader picks from, known by its id (a collection's item). */
interface Item {
    val id: String
}
