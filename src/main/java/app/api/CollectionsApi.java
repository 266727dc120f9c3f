/*
 * Builds authenticated collection requests against the service and wraps them as Rx sources.
 * getCollections and getUserCollections map the response and substitute a fallback value on error.
 * execute forwards a CollectionRequest's method, path and body. removeArticleFromCollections sends
 * a DELETE and, on completion, runs a ConsumerAction holding the article key.
 */
package app.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import io.reactivex.internal.operators.single.SingleOnErrorReturn;

import java.net.URLEncoder;
import java.util.HashSet;

public final class CollectionsApi {

    /**
     * Produces {"collections":[{"id":...},...]}, and an empty set yields {"collections":[]}. Each
     * element is cast to String, so a non-String id throws ClassCastException.
     */
    public static JsonObject buildCollectionsBody(HashSet ids) {
        JsonObject result = new JsonObject();
        if (ids.size() > 0) {
            JsonArray array = new JsonArray();
            for (Object id : ids) {
                JsonObject obj = new JsonObject();
                obj.addProperty("id", (String) id);
                array.add(obj);
            }
            result.add("collections", array);
        } else {
            result.add("collections", new JsonArray());
        }
        return result;
    }

    public static SingleOnErrorReturn getCollections(Service service) {
        ApiRequest request = new ApiRequest(service, "collections/");
        request.requiresAuth = true; // the account's collections: the call names it
        // The response passes through AdsLog. On any error, EmptyCollectionsFallback supplies the
        // emitted value, so the Single ends with a value instead of an error.
        return new SingleOnErrorReturn<>(
                new io.reactivex.internal.operators.single.SingleMap<>(
                        request.toObservable(),
                        new AdsLog()),
                new EmptyCollectionsFallback(),
                null);
    }

    /** Sends the collection change (its method, path and JSON body) to service. */
    public static io.reactivex.Single<com.google.gson.JsonElement> execute(Service service, requests.CollectionRequest request) {
        ApiRequest apiRequest = new ApiRequest(service, request.getPath());
        apiRequest.method = request.getMethod();
        // String.valueOf turns a null body into the text "null" rather than leaving the body
        // empty.
        apiRequest.body = String.valueOf(request.getBody());
        apiRequest.requiresAuth = true;
        return apiRequest.execute();
    }

    public static SingleOnErrorReturn<com.google.gson.JsonElement> getUserCollections(Service service, String userCode) {
        // URLEncoder.encode without a charset uses the platform default encoding; a user code of
        // "a b" becomes "user/a+b/collections".
        ApiRequest apiRequest = new ApiRequest(service, "user/" + URLEncoder.encode(userCode) + "/collections");
        apiRequest.requiresAuth = true;
        // Only the response's "items" member is emitted, and on error an empty JsonArray is
        // emitted instead.
        return new SingleOnErrorReturn<>(new io.reactivex.internal.operators.single.SingleMap<>(
                apiRequest.toObservable(), new ItemsExtractor()), new EmptyArrayOnError(), null);
    }

    public static io.reactivex.Completable removeArticleFromCollections(Service service, String articleKey) {
        ApiRequest request = new ApiRequest(service,
                android.support.v4.media.b_2.b("v1/articles/", articleKey, "/collections/"));
        request.method = "DELETE";
        request.requiresAuth = true;
        // The Single's value is discarded and only completion is kept, so the ConsumerAction runs
        // only after the DELETE succeeds.
        return new io.reactivex.internal.operators.completable.CompletableFromSingle<>(
                request.execute()).doOnComplete(
                new ConsumerAction(0, articleKey));
    }
}
