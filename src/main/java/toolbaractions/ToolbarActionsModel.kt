package toolbaractions

import androidx.lifecycle.MutableLiveData

/** Whether the toolbar's action (the hot spot's campaign button) is shown as active. */
class ToolbarActionsModel {
    val active = MutableLiveData(false)

    fun setActive(value: Boolean) {
        active.value = value
    }
}
