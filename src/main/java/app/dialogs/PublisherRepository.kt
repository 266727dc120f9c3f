package app.dialogs

import android.content.Context

/**
 * The publishers the settings list and settings menu show, for the application context; the app
 * graph keeps one (publisherRepository()).
 */
class PublisherRepository(@JvmField val context: Context)
