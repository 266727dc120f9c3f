/*
 * Forwards every value to function; all three caseIndex branches make the same call, so caseIndex
 * has no effect.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import io.reactivex.functions.Consumer

class ThreeCaseFunctionConsumer(val caseIndex: Int, val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(value: Any) { when (caseIndex) { 0 -> function(value); 1 -> function(value); else -> function(value) } }
}
