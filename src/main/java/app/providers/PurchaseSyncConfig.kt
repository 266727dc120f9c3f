/*
 * Groups the configuration, request helper, general info and a Context for purchase syncing.
 * isEnabled is fixed to true.
 */
package app.providers

import android.content.Context
import app.provider.AppConfiguration
import app.provider.GeneralInfo
import store.NewspaperStore
import java.text.SimpleDateFormat
import java.util.Locale

class PurchaseSyncConfig(val appConfiguration: AppConfiguration,
                         val requestHelper: NewspaperStore,
                         val generalInfo: GeneralInfo,
                         val context: Context) {
    val isEnabled: Boolean = true

    object DateFormats {
        @JvmStatic
        fun createDateFormat(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd", Locale.US)
        }
    }
}
