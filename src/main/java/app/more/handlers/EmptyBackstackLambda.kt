/*
 * A no-op fragment transaction callback, kept as one shared instance for reuse.
 */
package app.more.handlers

import androidx.fragment.app.FragmentTransaction

class EmptyBackstackLambda : (FragmentTransaction) -> Unit {
    companion object {
        val instance: (FragmentTransaction) -> Unit = EmptyBackstackLambda()
    }
    override fun invoke(o: FragmentTransaction): Unit = Unit
}
