/*
 * RxJava mapping function with three behaviours chosen by kind, each casting the stored input to a
 * different type. Kind 0 stores a subscription status on an OrderHelper's order state and returns
 * a Single of that state, optionally chained through a library profile request. Kind 1 builds a
 * ServiceEntry from a service and a JSON object. Any other kind turns a feed response into a
 * Single of parsed items and updates the FeedLoader's paging state.
 */
package app.dialogs;

import android.util.SparseArray;

import api.ProfileResponse;
import api.ServiceLookup;
import app.api.ViewInflater;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import feed.FeedLoader;
import viewmodel.items.EmptyFeedItem;
import model.ServiceEntry;

import java.io.IOException;
import java.util.ArrayList;

public final class ResponseMapper2 implements io.reactivex.functions.Function {
    /**
     * Selects the branch in apply; input must have the type that branch casts to, or apply throws
     * ClassCastException.
     */
    public final int kind;
    public final Object input;

    public ResponseMapper2(int i, Object input) {
        this.kind = i;
        this.input = input;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        Object input = this.input;
        switch (i) {
            case 0: {
                OrderHelper orderHelper = (OrderHelper) input;
                SubscriptionStatus subscriptionStatus = (SubscriptionStatus) obj;
                OrderHelper.OrderState orderState = orderHelper.state;
                // The status is written into the shared order state before any request is made, so
                // it stays set even if the profile call later fails.
                orderState.paymentProtectionInfo = subscriptionStatus;
                // Result used when the service is missing, signed out or a guest: the order state
                // as it is.
                io.reactivex.Single result = io.reactivex.Single.just(orderState);
                Service service = orderState.service;
                // The library profile is only requested for a signed-in, non-guest service
                if (!(service == null || !service.loggedIn || service.guest)) {
                    com.evsanor.pressreader.android.core.net.ApiRequest request = new com.evsanor.pressreader.android.core.net.ApiRequest(service, "user/library/profile");
                    request.authorized = true;
                    io.reactivex.Single single = request.asSingle();
                    // onErrorReturn turns a failed profile request into a value from
                    // ProfileResponse.Mapper instead of an error.
                    io.reactivex.Single profile = new io.reactivex.internal.operators.single.SingleMap<>(single, new ViewInflater()).onErrorReturn(new ProfileResponse.Mapper());
                    ResponseMapper mapper = new ResponseMapper(0, orderHelper);
                    // The profile result is then mapped through ResponseMapper kind 0 with the
                    // same OrderHelper.
                    result = new io.reactivex.internal.operators.single.SingleMap<>(profile, mapper);
                }
                return result;
            }
            case 1: {
                Service service = (Service) input;
                JsonElement jsonElement = (JsonElement) obj;
                SparseArray<String> labels = ServiceLookup.labels;
                ServiceEntry entry = new ServiceEntry();
                // getAsJsonObject throws if the element is not a JSON object.
                entry.load(service, jsonElement.getAsJsonObject());
                return entry;
            }
            default: {
                FeedLoader loader = (FeedLoader) input;
                JsonElement jsonElement = (JsonElement) obj;
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                // A missing or non-array FeedItems field is returned as a failed Single carrying
                // an IOException, not thrown.
                if (!asJsonObject.has("FeedItems")) {
                    return io.reactivex.Single.error(new IOException("Something went wrong"));
                }
                JsonElement feedItems = asJsonObject.get("FeedItems");
                if (!feedItems.isJsonArray()) {
                    return io.reactivex.Single.error(new IOException("Something went wrong"));
                }
                JsonArray asJsonArray = feedItems.getAsJsonArray();
                // An empty array marks the end of the feed and yields one EmptyFeedItem
                // placeholder; the loader's token is left unchanged.
                if (asJsonArray.size() == 0) {
                    loader.reachedEnd = true;
                    ArrayList arrayList = new ArrayList<>();
                    arrayList.add(new EmptyFeedItem());
                    return io.reactivex.Single.just(arrayList);
                }
                // The token is read only for a non-empty page; if the Token field is missing, get
                // returns null and this line throws.
                loader.token = asJsonObject.get("Token").getAsString();
                return loader.parseItems(asJsonArray, new FeedLoader.ItemMapper(loader));
            }
        }
    }
}
