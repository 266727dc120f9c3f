package sk

import app.di2.AppContainer
import com.evsanor.pressreader.android.core.Service
import com.hola.ipad.stdviewer.R

/** Where the app keeps its files and where its services are reached. */
object AppPaths {
    @JvmField
    val dirs = Dirs()

    @JvmField
    val urls = Urls()

    class Dirs {
        /** The root of the app's own files (the text view's pages are kept there). */
        fun getRootPath(): String = AppContainer.getInstance().appContext.filesDir.absolutePath
    }

    class Urls {
        /** The address of the service's server: its own base, or the app's content server. */
        fun getServiceUrl(service: Service?): String =
            service?.baseUrl?.takeIf { it.isNotEmpty() }
                ?: AppContainer.getInstance().appContext.getString(R.string.server_path)
    }
}
