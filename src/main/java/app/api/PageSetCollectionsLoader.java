/*
 * Chains a page-set id into an update of the stored JSON payload against that page set's
 * collections. Given an id, for example one that createPageSet produced through IdExtractor, apply
 * returns the Single from PageSetRequests.postPageSetCollections for the service held here.
 */
package app.api;

import app.functions.ValueMapper;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

public final class PageSetCollectionsLoader implements ValueMapper {
    public final Service service;
    public final JsonObject payload;

    public PageSetCollectionsLoader(Service service, JsonObject payload) {
        this.service = service;
        this.payload = payload;
    }

    @Override
    public final Object apply(Object obj) {
        return PageSetRequests.postPageSetCollections(this.payload, this.service, (String) obj);
    }
}
