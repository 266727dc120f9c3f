package com.evsanor.pressreader.android.core.analytics.customprofiles

import ev.e_2

class DefaultFunctionConsumer(val caseIndex: Int, val function: (Any) -> Unit) : e_2<Any> {
    /**
     * Every caseIndex runs the same function, so the index never changes behaviour.
     */
    override fun accept(value: Any) { when (caseIndex) { 0 -> function(value); else -> function(value) } }
}
