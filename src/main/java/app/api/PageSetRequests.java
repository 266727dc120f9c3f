/*
 * Builds the page-set service calls. Callers can create a page set from an issue and a set of page
 * numbers, read a page set or its direct link, post a payload to its collections, or read the
 * collections of many page sets at once. createPageSet maps the creation response to the new id
 * through IdExtractor. PageSetCollectionsLoader can feed that id into postPageSetCollections.
 * getCollectionsForPageSets sends one fetch per id and combines all the results through
 * CollectionsMapper, which receives the same id set.
 */
package app.api;

import json.JsonUtils;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleZipIterable;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PageSetRequests {
    public static Single postPageSetCollections(JsonObject jsonObject, Service service, String str) {
        ServiceRequest serviceRequest = new ServiceRequest(service, android.support.v4.media.b_2.b("v1/pagesets/", str, "/collections/"));
        serviceRequest.body = jsonObject.toString();
        return serviceRequest.update();
    }

    public static SingleMap createPageSet(Service service, String str, Set set) {
        ServiceRequest serviceRequest = new ServiceRequest(service, "v1/pagesets/");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("issue", str);
        // The issue key goes in as a string property, and the page numbers go in as the array that
        // JsonUtils.toJsonArray builds from the set.
        jsonObject.add("pages", JsonUtils.toJsonArray(set));
        serviceRequest.body = jsonObject.toString();
        return new SingleMap(serviceRequest.create(), new IdExtractor());
    }

    public static Single getDirectLink(Service service, String str) {
        return new ServiceRequest(service, android.support.v4.media.b_2.b("v1/pagesets/", str, "/directlink/")).fetch();
    }

    public static Single<com.google.gson.JsonElement> getPageSet(Service service, String str) {
        return new ServiceRequest(service, androidx.activity.s_2.a("v1/pagesets/", str)).fetch();
    }

    public static Single getCollectionsForPageSets(Service service, HashSet hashSet) {
        // An empty set returns an empty HashMap at once instead of zipping no requests.
        if (hashSet.isEmpty()) {
            return Single.just(new HashMap());
        }
        // The fetches go into the LinkedHashSet in the HashSet's iteration order.
        // CollectionsMapper gets that same unmodified HashSet, so both walk the ids in one order.
        // The zip waits for every fetch and fails if any one of them fails.
        LinkedHashSet linkedHashSet = new LinkedHashSet(hashSet.size());
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            linkedHashSet.add(new ServiceRequest(service, android.support.v4.media.b_2.b("v1/pagesets/", (String) it.next(), "/collections/")).fetch());
        }
        return new SingleZipIterable(linkedHashSet, new CollectionsMapper(hashSet));
    }
}
