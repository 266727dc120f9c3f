package app.mylibrary

/** A step of the library's open flow that maps an item to a pair (ItemMapper hands it to Rx). */
interface ItemMappingFunction : (Any?) -> Pair<*, *>
