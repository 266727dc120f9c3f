package com.evsanor.pressreader.android.ui

/** What the order screen's view model asks the screen to do. */
sealed class NewOrderEvent {
    /** Order and download the selected issue (mode 1: the full issue). */
    class Download(val mode: Int) : NewOrderEvent()
    object OpenIssue : NewOrderEvent()
    class ShowSupplements(val isSupplements: Boolean, val showTitles: Boolean) : NewOrderEvent()
    object ShowLoading : NewOrderEvent()
}
