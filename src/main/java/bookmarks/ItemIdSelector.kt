/*
 * Maps an Item to its id string, for use wherever a (Item) -> String is expected.
 */
package bookmarks

import items.Item

object ItemIdSelector : (Item) -> String {
    override fun invoke(p1: Item): String = p1.id
}
