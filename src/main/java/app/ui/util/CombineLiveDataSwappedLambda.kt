/*
 * On each b, combines source's current value, which is null until set, with b and sets the result
 * on the mediator.
 */
package app.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class CombineLiveDataSwappedLambda<T, Y, V>(
    private val liveData: MediatorLiveData<in V>,
    private val combiner: (T?, Y) -> V,
    private val source: LiveData<T>
) : (Y) -> Unit {

    override fun invoke(b: Y) {
        val value = combiner(source.getValue(), b)
        liveData.setValue(value)
    }
}
