package app.api

import app.provider.AppConfiguration

/** Supplies the configuration the app's service calls are made under (the graphs' service supplier). */
interface ServiceSupplier {
    val configuration: AppConfiguration
}
