/*
 * Wraps a Kotlin function as a LiveData Observer. Equality and hashing follow the wrapped
 * function, so two wrappers of equal functions count as the same observer.
 */
package com.evsanor.pressreader.android.publications.fragment

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class SearchFragmentObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches any Observer that is also a FunctionAdapter whose delegate equals this function,
     * even one of another class.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
}
