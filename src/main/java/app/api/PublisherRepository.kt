package app.api

import app.provider.AppConfiguration

/** The publisher's settings the error fallback and the account screens read: the app's configuration. */
interface PublisherRepository {
    val configuration: AppConfiguration
}
