/*
 * Forwards every value to function whatever caseIndex holds, since both branches call it alike.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import io.reactivex.functions.Consumer

class TrackerFunctionConsumer(val caseIndex: Int, val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(value: Any) { when (caseIndex) { 0 -> function(value); else -> function(value) } }
}
