/*
 * Requests the latest issue info for a list of catalog issues in one get-latest-issue-info call
 * and returns the request's result. The body holds one cid element per issue in list order, so an
 * empty list sends an empty body.
 */
package app.api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class LatestIssueInfoTask implements Callable {
    public final List issues;
    public final Service service;

    public LatestIssueInfoTask(Service service, List list) {
        this.issues = list;
        this.service = service;
    }

    @Override
    public final Object call() {
        // This call passes true as ActivationRequest's second argument. Every other activation
        // call in this package passes false.
        ActivationRequest activationRequest = new ActivationRequest("get-latest-issue-info", true);
        StringBuilder sb = new StringBuilder();
        Iterator it = this.issues.iterator();
        while (it.hasNext()) {
            sb.append("<cid>").append(((CatalogIssue) it.next()).cid).append("</cid>");
        }
        activationRequest.body = sb.toString();
        activationRequest.execute(this.service, null);
        // No listener is attached here, so result holds only what execute sets on the request
        // itself.
        return activationRequest.result;
    }
}
