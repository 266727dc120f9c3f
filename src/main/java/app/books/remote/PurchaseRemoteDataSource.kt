package app.books.remote

import com.evsanor.pressreader.android.core.ServiceManager

/** The purchases kept by the server, asked through the services of the service manager. */
class PurchaseRemoteDataSource(val serviceManager: ServiceManager)
