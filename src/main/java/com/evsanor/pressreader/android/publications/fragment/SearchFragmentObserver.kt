package com.evsanor.pressreader.android.publications.fragment

import androidx.lifecycle.Observer

/** Hands each value of the search screen's live data to one of its handlers (functions of that value). */
class SearchFragmentObserver(private val handler: Function1<*, *>) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (handler as (Any?) -> Any?).invoke(value)
    }
}

