package com.evsanor.pressreader.android.ui.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The About screen's state: the actions its user dispatched, for the screen to carry out once
 * each (a consumed action is cleared).
 */
class AboutViewModel : ViewModel() {
    private val pending = MutableLiveData<AboutAction?>()

    val actions: LiveData<AboutAction?>
        get() = pending

    fun dispatch(action: AboutAction) {
        pending.value = action
    }

    fun consumed() {
        pending.value = null
    }
}
