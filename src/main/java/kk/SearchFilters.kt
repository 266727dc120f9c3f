package kk

import android.content.Context
import app.provider.GeneralInfo
import com.google.gson.Gson

/**
 * The filters offered in search, read for the device (general info) with the app's Gson; the app graph keeps one.
 */
class SearchFilters(
    @JvmField val context: Context,
    @JvmField val generalInfo: GeneralInfo,
    @JvmField val gson: Gson
)
