package bm

import android.content.Context
import app.books.ErrorContextHolder
import app.db.NewspaperComparators
import app.dialogs.SubscriptionService
import app.provider.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * The app's content as the app graph hands it to the content service and the device activation
 * service: built for the configuration, the services and their subscriptions, the newspaper order
 * (NewspaperComparators) and the wording of errors. The app graph keeps one.
 */
class ContentRepository(
    @JvmField val context: Context,
    @JvmField val appConfiguration: AppConfiguration,
    @JvmField val serviceManager: ServiceManager,
    @JvmField val newspaperComparators: NewspaperComparators,
    @JvmField val subscriptionService: SubscriptionService,
    @JvmField val errorContextHolder: ErrorContextHolder
)
