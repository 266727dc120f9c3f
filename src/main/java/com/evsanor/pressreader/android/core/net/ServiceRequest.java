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

    /** A call to a whole address (e.g. a layout file's URL the activation answer gave). */
    public ServiceRequest(Service service, android.net.Uri address) {
        super(service, address.toString(), null);
    }

    /** A failed call answers JsonNull instead of an error (the caller goes on without the answer). */
    public boolean ignoreErrors;

    /**
     * Whether an answer kept from an earlier call may do. The REST task keeps no answers, so every
     * call reaches the server whatever this says; callers set it false where a fresh answer is
     * required.
     */
    public boolean useCache = true;

    @Override
    public Single<JsonElement> execute() {
        Single<JsonElement> answer = super.execute();
        return ignoreErrors ? answer.onErrorReturnItem(com.google.gson.JsonNull.INSTANCE) : answer;
    }

    /** Makes the call as its parameters say (execute's other name). */
    public Single<JsonElement> send() {
        return execute();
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
