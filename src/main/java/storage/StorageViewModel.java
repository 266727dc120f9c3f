package storage;

import androidx.lifecycle.ViewModel;
import app.books.ClientConfigRepository;
import app.presenter.contracts.AnalyticsService;
import app.provider.GeneralInfo;
import com.evsanor.pressreader.android.core.ServiceManager;

/** The storage screen's view model: the client config, the services, the device info and the analytics tracker it works with. */
public final class StorageViewModel extends ViewModel {
    public final ClientConfigRepository fileStorage;
    public final ServiceManager serviceManager;
    public final GeneralInfo generalInfo;
    public final AnalyticsService analyticsService;

    public StorageViewModel(ClientConfigRepository fileStorage, ServiceManager serviceManager, GeneralInfo generalInfo,
                            AnalyticsService analyticsService) {
        this.fileStorage = fileStorage;
        this.serviceManager = serviceManager;
        this.generalInfo = generalInfo;
        this.analyticsService = analyticsService;
    }
}
