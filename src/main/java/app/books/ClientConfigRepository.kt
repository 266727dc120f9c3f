package app.books

import android.content.Intent
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import vr.AuthProvider

/**
 * Holds the current client configuration and the sign-in providers it names: each provider once,
 * by id ([providers]), and by the use it is offered for. A new configuration replaces the lists.
 */
class ClientConfigRepository {
    /** The configuration, from the first one set on; late subscribers get the last one. */
    @JvmField
    val configSubject: BehaviorSubject<ClientConfig> = BehaviorSubject.create()

    /** Results of the sign-in screens the providers opened, for the provider that waits for one. */
    @JvmField
    val activityResults: PublishSubject<ActivityResult> = PublishSubject.create()

    /** Every provider of the configuration, by id. */
    @JvmField
    val providers: MutableMap<String, AuthProvider> = LinkedHashMap()

    private val categories = HashMap<String, Map<String, AuthProvider>>()

    class ActivityResult(@JvmField val requestCode: Int, @JvmField val resultCode: Int, @JvmField val data: Intent?)

    @Synchronized
    fun update(config: ClientConfig) {
        providers.clear()
        categories.clear()
        for ((category, ids) in config.authProviders) {
            val byId = LinkedHashMap<String, AuthProvider>()
            for (id in ids) {
                byId[id] = providers.getOrPut(id) { social.ConfiguredProvider(id) }
            }
            categories[category] = byId
        }
        configSubject.onNext(config)
    }

    /** The providers offered for the use, by id; none if the configuration names none. */
    @Synchronized
    fun getProviders(category: String): Map<String, AuthProvider> = categories[category] ?: emptyMap()

    fun getByCategory(category: String): Map<String, AuthProvider> = getProviders(category)

    fun getAuthProviders(category: String): Map<String, AuthProvider> = getProviders(category)

    /** Loads the client configuration from the server (v1/clientconfig) and takes it; a failure keeps the last one. */
    fun load(): io.reactivex.disposables.Disposable = app.api.ServiceImageRepository.getClientConfig()
        .map { json ->
            val config = json.asJsonObject
            ClientConfig(
                config.getAsJsonObject("customAttributes")?.entrySet()?.associate { it.key to it.value.asString } ?: emptyMap(),
                config.getAsJsonObject("authProviders")?.entrySet()?.associate { use -> use.key to use.value.asJsonArray.map { it.asString } }
                    ?: emptyMap()
            )
        }
        .subscribe({ update(it) }, { timber.log.Timber.e(it) })

    fun processActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        activityResults.onNext(ActivityResult(requestCode, resultCode, data))
}
