package app.more.handlers

import androidx.fragment.app.o0_2

class EmptyBackstackLambda : (o0_2) -> Unit {
    companion object {
        /**
         * The lambda holds no state and does nothing, so one instance is shared.
         */
        val instance: (o0_2) -> Unit = EmptyBackstackLambda()
    }
    override fun invoke(o: o0_2): Unit = Unit
}
