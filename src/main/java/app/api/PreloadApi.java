package app.api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import timber.log.Timber;

/**
 * The data the text view's page starts with for a service (its "preload"), fetched from the
 * service's JSON API. The path "textview/preload" is this build's choice; the app names no other.
 */
public final class PreloadApi {
    private PreloadApi() {
    }

    /**
     * Blocks until the answer arrives (callers run it off the main thread); null when the call
     * fails. forceApiRefresh asks the server for a fresh answer.
     */
    public static JsonElement getPreload(Service service, boolean forceApiRefresh) {
        try {
            ApiRequest request = new ApiRequest(service, "textview/preload");
            if (forceApiRefresh) {
                request.addParam("refresh", "true");
            }
            return request.get().blockingGet();
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }
}
