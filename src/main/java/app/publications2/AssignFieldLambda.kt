/*
 * Callback that casts its argument to Item and stores it in owner.item.
 */
package app.publications2

import items.Item

class AssignFieldLambda(
    private val owner: ValueHolder,
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        owner.item = obj as Item
    }
}
