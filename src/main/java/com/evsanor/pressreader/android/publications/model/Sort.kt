/*
 * Sort orders that a hub section can use, read by Gson from the lowercase names.
 */
package com.evsanor.pressreader.android.publications.model

import com.google.gson.annotations.SerializedName

enum class Sort { @SerializedName("rate") Rate, @SerializedName("alpha") Alpha, @SerializedName("date") Date, @SerializedName("order") Order }
