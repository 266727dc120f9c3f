/*
 * Decodes the Int under key as a Period2 ordinal, giving null if it is missing or out of range.
 */
package app.ui.util

import android.os.Bundle
import app.dialogs.Period2

fun Bundle.getEnumFromBundle(key: String): Period2? {
    val value: Int? = if (containsKey(key)) getInt(key) else null
    return value?.let { Period2.values().getOrNull(it) }
}
