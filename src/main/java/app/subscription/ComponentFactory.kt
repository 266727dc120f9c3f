package app.subscription

import app.di2.AppContainer
import app.provider.AppConfiguration
import data.DataSource
import downloads.DownloadManager
import javax.inject.Provider

/** Builds the reader's component by hand, in the form of the app's other component factories. */
object ComponentFactory {

    @JvmStatic
    fun create(appComponent: ReaderComponent.AppDependencies): ReaderComponent = ReaderComponentImpl(appComponent)

    /** The reader's dependencies as the app's container holds them; one download manager per process. */
    class ContainerDependencies : ReaderComponent.AppDependencies {
        override fun getAppConfiguration(): AppConfiguration = AppContainer.getInstance().getAppConfiguration()

        override fun getDownloadManager(): DownloadManager = downloadManager

        companion object {
            private val downloadManager = DownloadManager()
        }
    }

    class ReaderComponentImpl(@JvmField val appComponent: ReaderComponent.AppDependencies) : ReaderComponent {
        /** Each get() makes a data source on the application context. */
        @JvmField
        val dataSourceProvider: Provider<DataSource> = Provider { DataSource(AppContainer.getInstance().context) }
    }
}
