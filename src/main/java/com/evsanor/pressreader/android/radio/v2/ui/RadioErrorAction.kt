package com.evsanor.pressreader.android.radio.v2.ui

import timber.log.Timber

/** The radio's provider can't load anything to read: loading stops and nothing plays. */
class RadioErrorAction(val viewModel: RadioViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error)
        viewModel.loading.value = false
        viewModel.postEvent(RadioEvent.LoadingChanged(false))
    }
}
