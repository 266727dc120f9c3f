package app.search

import android.content.Context
import com.google.gson.Gson

/**
 * What NightEditionStore persists with: the context whose shared preferences hold the list and
 * the Gson that writes and reads it.
 */
class NightEditionStorage(val context: Context, val gson: Gson)
