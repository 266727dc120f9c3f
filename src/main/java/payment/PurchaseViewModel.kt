package payment

import app.dialogs.ResourcesManager
import app.presenter.contracts.AnalyticsService
import app.provider.AppConfiguration
import app.provider.UserSettings
import app.providers.InAppPurchaseUploader
import androidx.lifecycle.ViewModel
import billing.SkuRepository
import issues.IssueRepository

/**
 * Base of the purchase screens' view models: the sources a purchase is made with (issues, store
 * details, configuration, the in-app purchase upload, resources, settings, payment data and the
 * analytics tracker).
 */
abstract class PurchaseViewModel(
    val issues: IssueRepository,
    val skuRepository: SkuRepository,
    val configuration: AppConfiguration,
    val purchaseUploader: InAppPurchaseUploader,
    val resources: ResourcesManager,
    val settings: UserSettings,
    val paymentData: PaymentDataDelegate,
    val analytics: AnalyticsService
) : ViewModel() {

    public override fun onCleared() {
        super.onCleared()
    }
}
