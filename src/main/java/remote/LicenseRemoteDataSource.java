package remote;

import app.provider.GeneralInfo;
import com.evsanor.pressreader.android.core.ServiceManager;

/** The content server's licence calls for the current service (its device info from GeneralInfo). */
public final class LicenseRemoteDataSource {
    public final ServiceManager serviceManager;
    public final GeneralInfo generalInfo;

    public LicenseRemoteDataSource(ServiceManager serviceManager, GeneralInfo generalInfo) {
        this.serviceManager = serviceManager;
        this.generalInfo = generalInfo;
    }
}
