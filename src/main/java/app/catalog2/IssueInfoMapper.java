/*
 * Rx mapping step that reads the string field "issue" from a JSON object and synchronously
 * executes an IssueInfo/GetIssueInfo/ service request for it. It runs on whichever thread the
 * surrounding chain applies it on.
 */
package app.catalog2;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import io.reactivex.functions.Function;

public final class IssueInfoMapper implements Function {

    public final Service service;

    public IssueInfoMapper(Service service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object p0) {
        // If "issue" is absent, Gson returns null and this line throws, which fails the chain.
        final String issue = ((JsonElement) p0).getAsJsonObject().get("issue").getAsString();
        final ServiceRequest request = new ServiceRequest(service, "IssueInfo/GetIssueInfo/");
        request.addParam("issue", issue);
        return request.execute();
    }
}
