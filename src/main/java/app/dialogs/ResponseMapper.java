/*
 * RxJava mapping function whose behaviour is chosen by kind, with target cast to the type that
 * kind needs. Kind 2 turns a token into an authorization request, and kind 1 passes data through.
 * Kind 0 stores access info in the helper's order state and returns that state. Every other kind
 * parses a search response page into feed items.
 */
package app.dialogs;

import app.api.AccessManager;
import app.feed3.SearchFeed;
import app.feed3.items.EmptyResultsItem;
import app.feed3.items.EndOfListItem;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;

public final class ResponseMapper implements Function {
    /**
     * This must match the runtime type of target: 0 needs an OrderHelper, 2 an
     * AuthorizationManager, and any value outside 0 to 2 a SearchFeed. A mismatch fails with
     * ClassCastException in apply.
     */
    public final int kind;
    public final Object target;

    public ResponseMapper(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(final Object data) {
        io.reactivex.Observable response = null;

        switch (this.kind) {
            case 2:
                // The automatic authorization: the token the server gave is exchanged for the
                // user's service.
                final app.authorization.AuthorizationManager manager =
                        (app.authorization.AuthorizationManager) this.target;
                return manager.authApi.request(manager.userId, (String) data);
            case 1:
                // A comment was posted or edited for the service: the answer goes on as it came.
                return data;
            case 0:
                final OrderHelper owner = (OrderHelper) this.target;
                final AccessManager.AccessInfo accessInfo = (AccessManager.AccessInfo) data;
                final OrderHelper.OrderState state = owner.state;
                state.accessInfo = accessInfo;
                return state;
            default:
                final SearchFeed feed = (SearchFeed) this.target;
                JsonElement element = (JsonElement) data;
                JsonObject jo = element.getAsJsonObject();
                // A body without Items becomes an error observable instead of a thrown exception,
                // so subscribers see it through the stream's error path.
                if (!jo.has("Items")) {
                    return io.reactivex.Observable.error(
                            new IOException("Something went wrong"));
                }

                element = jo.get("Items");
                if (element.isJsonArray() && element.getAsJsonArray().size() > 0) {
                    // The page counter advances before parsing, so feed.page counts only the pages
                    // that held items.
                    feed.page++;
                    response = feed.parseArticles(element.getAsJsonArray(),
                            feed.createParams()).toObservable();
                } else {
                    feed.endReached = true;

                    // An empty first page shows the empty state, a later one ends the list
                    final ArrayList list = new ArrayList<>();
                    // page grows only on non-empty pages. So when the first request's Items is []
                    // or not an array, page is still 0 and the empty-results item is used. After
                    // one full page, page is 1, and the end-of-list item is used.
                    if (feed.page == 0) {
                        list.add(new EmptyResultsItem());
                    } else {
                        list.add(new EndOfListItem());
                    }

                    response = io.reactivex.Observable.just(list);
                }
        }

        return response;
    }
}
