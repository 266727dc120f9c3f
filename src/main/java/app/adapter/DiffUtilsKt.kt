/*
 * Compares two lists position by position; differing sizes or the first unequal pair gives false,
 * so two empty lists count as equal.
 */
package app.adapter

import app.recycler.delegates.DiffEquals

fun List<*>.areContentsEqual(other: List<*>): Boolean {
    if (size != other.size) return false

    this.withIndex().iterator().forEach {
        val left = it.value
        val right = other[it.index]
        var result: Boolean
        // Content comparison is used only when both sides are DiffEquals; a mixed pair falls back
        // to ==.
        if (left is DiffEquals && right is DiffEquals) {
            result = left.isContentEqual(right)
        } else {
            result = left == right
        }
        if (!result) return false
    }
    return true
}
