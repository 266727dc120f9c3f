package app.subscription

import app.provider.AppConfiguration
import downloads.DownloadManager

/**
 * The reader activity's component: what the reader takes from the app graph. Holder.instance is
 * the process's component, built on first use from the app's container.
 */
interface ReaderComponent {

    /** The app-wide objects the reader reads from the app graph. */
    interface AppDependencies {
        fun getAppConfiguration(): AppConfiguration

        fun getDownloadManager(): DownloadManager
    }

    object Holder {
        @JvmField
        var instance: ReaderComponent? = ComponentFactory.create(ComponentFactory.ContainerDependencies())
    }
}
