package com.evsanor.pressreader.android.core.net;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Single;

/**
 * A JSON call of the content server's REST API made on behalf of a service (account), as the
 * account, page-set, search and gift requests build it: reading calls fetch, calls that send a
 * body (set as body) update or create.
 */
public class ServiceRequest extends ApiRequest {

    public ServiceRequest(Service service, String path) {
        super(service, path);
    }

    /** Reads the resource: a GET. */
    public Single<JsonElement> fetch() {
        return get();
    }

    /** Sends the body to the resource: a POST. */
    public Single<JsonElement> update() {
        return post();
    }

    /** Asks the server to make the resource (a gift's direct link, ...): a POST. */
    public Single<JsonElement> create() {
        return post();
    }
}
