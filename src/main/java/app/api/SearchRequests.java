/*
 * Builds the full-text-search calls: recommendations, suggestions, history and history removal,
 * each a ServiceRequest fetch with named parameters. All of them except getSuggestions run on
 * kr_2.a() instead of a service passed in. Recommendations are mapped into SearchTerm lists by
 * RecommendationListMapper and history by PrefsConfig. History removal discards its response and
 * signals only completion.
 */
package app.api;

import android.text.TextUtils;

import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.single.SingleMap;

import com.google.android.gms.internal.ads.kr_2;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

public final class SearchRequests {

    /**
     * toString returns the text when it is non-empty and falls back to Object's default string for
     * null or empty text.
     */
    public static final class SearchTerm {
        public final String text;

        public SearchTerm(String value) {
            this.text = value;
        }

        @Override
        public final String toString() {
            String str = this.text;
            return !TextUtils.isEmpty(str) ? str : super.toString();
        }
    }

    /** The service's search suggestions: its recommendations for no pattern in particular. */
    public static io.reactivex.Single<com.google.gson.JsonElement> getSuggestions(com.evsanor.pressreader.android.core.Service service) {
        ServiceRequest serviceRequest = new ServiceRequest(service, "fts/GetRecommendation");
        // No rowCount parameter is sent here, unlike in getRecommendations.
        serviceRequest.addParam("pattern", "");
        return serviceRequest.fetch();
    }

    public static SingleMap getRecommendations(int rowCount, String str) {
        ServiceRequest serviceRequest = new ServiceRequest(kr_2.a(), "fts/GetRecommendation");
        serviceRequest.addParam("pattern", str);
        // The count is sent as decimal text, so 10 goes out as "10".
        serviceRequest.addParam("rowCount", String.valueOf(rowCount));
        return new SingleMap(serviceRequest.fetch(), new RecommendationListMapper());
    }

    public static CompletableFromSingle removeHistory(int i) {
        ServiceRequest serviceRequest = new ServiceRequest(kr_2.a(), "fts/RemoveHistory");
        // SearchArea is sent as its decimal value, the same parameter name and form that
        // getHistory uses.
        serviceRequest.addParam("SearchArea", String.valueOf(i));
        return new CompletableFromSingle(serviceRequest.fetch());
    }


    public static SingleMap getHistory(int searchArea, int rowCount, String str) {
        ServiceRequest serviceRequest = new ServiceRequest(kr_2.a(), "fts/GetHistory");
        // useContentProxy is always sent as the text "true".
        serviceRequest.addParam("useContentProxy", String.valueOf(true));
        serviceRequest.addParam("SearchArea", String.valueOf(searchArea));
        serviceRequest.addParam("pattern", str);
        serviceRequest.addParam("rowCount", String.valueOf(rowCount));
        return new SingleMap(serviceRequest.fetch(), new PrefsConfig());
    }
}
