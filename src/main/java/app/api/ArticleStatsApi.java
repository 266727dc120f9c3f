package app.api;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

/**
 * Comment and vote counts of the articles of an issue. The answer is a JSON array with an object
 * per requested region group, each holding "Articles": objects with RegionId, ArticleId, Comments,
 * LikeIt and HateIt.
 */
public final class ArticleStatsApi {
    private ArticleStatsApi() {
    }

    /** Loads the stats of the articles in the given regions of the issue, on the calling thread's subscription. */
    @SuppressWarnings("unchecked")
    public static io.reactivex.Single<JsonElement> load(Service service, String issueId, int[] regionIds) {
        StringBuilder regions = new StringBuilder();
        for (int regionId : regionIds) {
            if (regions.length() > 0) {
                regions.append(",");
            }
            regions.append(regionId);
        }
        ApiRequest request = new ApiRequest(service, "articles/GetStats");
        request.addParam("issue", issueId);
        request.addParam("regions", regions.toString());
        return request.toObservable();
    }
}
