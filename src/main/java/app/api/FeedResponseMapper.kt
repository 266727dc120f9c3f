/*
 * Turns a task result into one of three shapes, picked by the kind: a map of provider info keyed
 * by provider, an empty result that ignores the input, or the JSON array stored under "Articles"
 * in a JSON object.
 */
package app.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.functions.Function
import providers.ProviderInfo
import results.EmptyResult

// One mapper class serves three mappings, chosen by kind.
class FeedResponseMapper(private val kind: Int) : Function<Any?, Any> {

    override fun apply(taskResult: Any) = when (kind) {
        0 -> {
            val element = taskResult as JsonElement
            val providers = HashMap<Any?, ProviderInfo>()
            element.asJsonArray.forEach {
                val providerInfo = Gson().fromJson(it.toString(), ProviderInfo::class.java)
                // An entry whose provider equals an earlier one's replaces it, so the map holds
                // the last entry for each provider.
                providers[providerInfo.provider] = providerInfo
            }
            providers
        }
        1 -> EmptyResult()
        else -> (taskResult as JsonElement).asJsonObject["Articles"].asJsonArray
    }
}
