package com.evsanor.pressreader.android.radio.ui.widget

import android.content.Context

/** The radio preview for articles of the home feed (no issue behind them). */
class HomeFeedRadioPagePreview(context: Context) : RadioPagePreview(context)
