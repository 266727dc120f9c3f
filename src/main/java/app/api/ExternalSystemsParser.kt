package app.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.functions.Function
import providers.ProviderInfo

/**
 * The profile/ExternalSystems answer, an array of linked systems, as one ProviderInfo per
 * provider name (a later entry of the same provider replaces an earlier one); the provider-array
 * mapping FeedResponseMapper makes with kind 0.
 */
class ExternalSystemsParser(private val kind: Int) : Function<JsonElement, Map<String?, ProviderInfo?>> {
    override fun apply(json: JsonElement): Map<String?, ProviderInfo?> {
        val providers = HashMap<String?, ProviderInfo?>()
        json.asJsonArray.forEach {
            val providerInfo = Gson().fromJson(it.toString(), ProviderInfo::class.java)
            providers[providerInfo.provider] = providerInfo
        }
        return providers
    }
}
