package com.evsanor.pressreader.android.ui.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.provider.AppConfiguration
import config.AppInfo

/**
 * The About screen's state: the actions its user dispatched, for the screen to carry out once
 * each (a consumed action is cleared).
 */
class AboutViewModel() : ViewModel() {

    /** The app (name, version) and configuration the screen shows; set when the graph makes it. */
    var appInfo: AppInfo? = null
        private set
    var appConfiguration: AppConfiguration? = null
        private set

    constructor(appInfo: AppInfo, appConfiguration: AppConfiguration) : this() {
        this.appInfo = appInfo
        this.appConfiguration = appConfiguration
    }
    private val pending = MutableLiveData<AboutAction?>()

    val actions: LiveData<AboutAction?>
        get() = pending

    fun dispatch(action: AboutAction) {
        pending.value = action
    }

    fun consumed() {
        pending.value = null
    }

    /** The link the screen is to open next (null once opened). */
    val navigation = MutableLiveData<AboutNavigationEvent?>()

    fun handleEvent(event: AboutNavigationEvent) {
        navigation.value = event
    }
}
