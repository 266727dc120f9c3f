package app.api

import app.provider.AppConfiguration

/** Holds the configuration the graph had when it was asked (SupplierWrapper makes one per get()). */
class ConfigurationHolder(override val configuration: AppConfiguration) : ServiceSupplier, PublisherRepository
