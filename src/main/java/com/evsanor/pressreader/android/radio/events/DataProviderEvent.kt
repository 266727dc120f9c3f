package com.evsanor.pressreader.android.radio.events

import provider.RadioDataProvider

/** The radio reads from provider now; null when it has none. */
class DataProviderEvent(val provider: RadioDataProvider?)
