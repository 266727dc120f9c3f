/*
 * Loads the user's bundle title cids with get-user-bundles-titles. ListOrValueListener adds the
 * text of each cid element nested in titles to the returned list while the response is parsed.
 */
package app.api;

import app.library.ListOrValueListener;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserBundleTitlesTask implements Callable {
    public final Service service;

    public UserBundleTitlesTask(Service service) {
        this.service = service;
    }

    @Override
    public final Object call() {
        ArrayList arrayList = new ArrayList();
        ActivationRequest activationRequest = new ActivationRequest("get-user-bundles-titles", false);
        // The listener matches only cid elements directly under titles, along the path root,
        // titles, cid.
        activationRequest.root.getChild("titles").getChild("cid").setEndTextElementListener(new ListOrValueListener(1, arrayList));
        activationRequest.execute(this.service, null);
        return arrayList;
    }
}
