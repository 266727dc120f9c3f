/*
 * Fetches the thumbnail URLs from get-thumbnail-urls. StringListParser adds the text of each
 * thumbnailUrl inside thumbnailUrls to the returned list while the response is parsed.
 */
package app.api;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ThumbnailUrlsTask implements Callable {
    public final Service service;

    public ThumbnailUrlsTask(Service service) {
        this.service = service;
    }

    @Override
    public final Object call() {
        ArrayList arrayList = new ArrayList();
        ActivationRequest activationRequest = new ActivationRequest("get-thumbnail-urls", false);
        // checkErrors is set to false only here among this package's activation calls.
        activationRequest.checkErrors = false;
        activationRequest.root.getChild("thumbnailUrls").getChild("thumbnailUrl").setEndTextElementListener(new StringListParser(arrayList));
        activationRequest.execute(this.service, null);
        return arrayList;
    }
}
