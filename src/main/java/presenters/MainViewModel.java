/*
 * A purchase view model with no behaviour of its own. Its constructor takes the eight
 * collaborators and passes them unchanged, in the same order, to PurchaseViewModel.
 */
package presenters;

import app.dialogs.ResourcesManager;
import app.presenter.contracts.AnalyticsService;
import app.provider.AppConfiguration;
import app.provider.UserSettings;
import app.providers.InAppPurchaseUploader;
import billing.SkuRepository;
import issues.IssueRepository;
import payment.PaymentDataDelegate;
import payment.PurchaseViewModel;

/** The main screen's purchase view model (the app graph's view-model map hands it out). */
public final class MainViewModel extends PurchaseViewModel {

    public MainViewModel(IssueRepository issues, SkuRepository skuRepository, AppConfiguration configuration,
                         InAppPurchaseUploader purchaseUploader, ResourcesManager resources, UserSettings settings,
                         PaymentDataDelegate paymentData, AnalyticsService analytics) {
        // The argument order must match PurchaseViewModel's constructor.
        // PresenterFactoryImpl.get() supplies the values in this order, one from each of its
        // providers.
        super(issues, skuRepository, configuration, purchaseUploader, resources, settings, paymentData, analytics);
    }
}
