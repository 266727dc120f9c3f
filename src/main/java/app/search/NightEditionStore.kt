/*
 * Keeps an insertion-ordered map from publication cid to night edition. On construction it
 * restores the saved list through StoredDataLoader and listens for ServiceInfoEvent. Each event
 * replaces both the saved JSON and the map with the publications whose night edition is non-empty.
 */
package app.search

import android.content.SharedPreferences
import bus.EventBus
import com.google.android.gms.internal.ads.v6_2
import java.util.ArrayList
import java.util.LinkedHashMap

class NightEditionStore(val storage: NightEditionStorage) {
    val items = LinkedHashMap<String, String>()

    init {
        val disposable = io.reactivex.disposables.CompositeDisposable()
        disposable.add(v6_2.d(io.reactivex.internal.operators.completable.CompletableFromAction(StoredDataLoader(this))))

        val internalEvents = EventBus.instance.listen(CustomCategoryLoader.ServiceInfoEvent::class.java)
        disposable.add(internalEvents.subscribe(ConsumerAdapter(0) { event ->
            // only publications with a night edition are stored
            val publications = ArrayList<CustomCategoryLoader.Publication>()
            for (publication in (event as CustomCategoryLoader.ServiceInfoEvent).items) {
                if (publication.nightEdition.length > 0) {
                    publications.add(publication)
                }
            }
            val preferences: SharedPreferences = storage.context.getSharedPreferences("NightEditionStorage", 0)
            val editor = preferences.edit()
            // Uses the same preferences file and key that StoredDataLoader reads.
            editor.putString("data", storage.gson.toJson(publications))
            editor.apply()
            replaceItems(this, publications)
        }))
    }

    /**
     * Lets StoredDataLoader pass a restored list to replaceItems.
     */
    class Updater(private val store: NightEditionStore) : (List<CustomCategoryLoader.Publication>) -> Unit {
        override fun invoke(publications: List<CustomCategoryLoader.Publication>) {
            replaceItems(store, publications)
        }
    }

    companion object {
        @JvmStatic
        fun replaceItems(store: NightEditionStore, list: List<CustomCategoryLoader.Publication>) {
            store.items.clear()
            list.forEach {
                store.items.put(it.cid, it.nightEdition)
            }
        }
    }
}
