/*
 * Restores the night-edition map from the JSON that NightEditionStore saves under data in the
 * NightEditionStorage preferences, replacing the items through Updater. With no saved data or a
 * null parse, the items are left untouched.
 */
package app.search

import android.content.Context.MODE_PRIVATE
import java.lang.reflect.Type

class StoredDataLoader(private val store: NightEditionStore) : io.reactivex.functions.Action {

    override fun run() {
        val storage = store.storage
        val update = NightEditionStore.Updater(store)

        val prefs = storage.context.getSharedPreferences("NightEditionStorage", MODE_PRIVATE)
        val jsonData = prefs.getString("data", null)
        if (jsonData != null) {
            val listType: Type = NightEditionListType().type
            val list = storage.gson.fromJson<List<CustomCategoryLoader.Publication>>(jsonData, listType)
            if (list != null) {
                update(list)
            }
        }
    }
}
