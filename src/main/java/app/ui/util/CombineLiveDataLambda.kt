/*
 * On each a, combines it with source's current value, which may be null, and sets the result on
 * the mediator.
 */
package app.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class CombineLiveDataLambda<T, Y, V>(
    private val liveData: MediatorLiveData<in V>,
    private val combiner: (T, Y?) -> V,
    private val source: LiveData<Y>
) : (T) -> Unit {

    override fun invoke(a: T) {
        val value = combiner(a, source.getValue())
        liveData.setValue(value)
    }
}
