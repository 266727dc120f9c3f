package remote;

import com.evsanor.pressreader.android.core.ServiceManager;
import com.google.gson.Gson;

/** The content server's library calls for the current service; answers are read with the graph's Gson. */
public final class MyLibraryRemoteDataSource {
    public final ServiceManager serviceManager;
    public final Gson gson;

    public MyLibraryRemoteDataSource(ServiceManager serviceManager, Gson gson) {
        this.serviceManager = serviceManager;
        this.gson = gson;
    }
}
