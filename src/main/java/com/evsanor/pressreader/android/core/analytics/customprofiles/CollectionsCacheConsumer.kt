/*
 * Consumer switched by caseIndex: cases 0 to 2 forward each value to the function in target, and
 * other cases write a JsonElement value to disk.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import android.content.Context
import app.di2.AppContainer
import collections.CollectionsStore
import com.google.gson.JsonElement
import io.reactivex.functions.Consumer

class CollectionsCacheConsumer(val caseIndex: Int, val target: Any) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST") override fun accept(value: Any) {
        when (caseIndex) {
            0, 1, 2 -> (target as (Any) -> Unit).invoke(value)
            else -> {
                val store = target as CollectionsStore
                val ctx = AppContainer.getInstance().appContext
                // MODE_PRIVATE replaces earlier contents, use closes the stream even if the write
                // throws, and a value that is not a JsonElement fails the cast.
                ctx.openFileOutput("collections_cache", Context.MODE_PRIVATE).use { stream ->
                    stream.write((value as JsonElement).toString().toByteArray())
                }
            }
        }
    }
}
