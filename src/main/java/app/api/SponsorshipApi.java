/*
 * Builds sponsorship cluster-search requests, each constructed with kr_2.a(), and returns them as
 * Rx Singles. searchClusters sends an explicit bounding box. searchClustersWithBounds sends only
 * zoom, pattern and the optional position, and maps its response through NewsReleaseErrorFallback.
 */
package app.api;

import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.kr_2;
import com.evsanor.pressreader.android.core.net.ApiRequest;

public final class SponsorshipApi {

    public static io.reactivex.Single searchClusters(Location location, int zoomLevel, double northEastLat,
                                        double northEastLng, double southWestLat, double southWestLng, String pattern) {
        ApiRequest request = new ApiRequest(kr_2.a(),
                "SponsorshipManager/SearchMiroVikClusters");
        // Numbers are sent through String.valueOf, so a zoom of 12 is sent as "12" and a latitude
        // of 49.5 as "49.5".
        request.addParam("zoomLevel", String.valueOf(zoomLevel));
        request.addParam("northEastLat", String.valueOf(northEastLat));
        request.addParam("northEastLng", String.valueOf(northEastLng));
        request.addParam("southWestLat", String.valueOf(southWestLat));
        request.addParam("southWestLng", String.valueOf(southWestLng));
        // The caller's position is optional; without a Location, the myLat and myLng parameters
        // are left out.
        if (location != null) {
            request.addParam("myLat", String.valueOf(location.getLatitude()));
            request.addParam("myLng", String.valueOf(location.getLongitude()));
        }
        // A null or empty pattern is left out of the request rather than sent empty.
        if (!TextUtils.isEmpty(pattern)) {
            request.addParam("pattern", pattern);
        }
        return request.toObservable();
    }

    public static io.reactivex.internal.operators.single.SingleMap searchClustersWithBounds(Location location, int zoomLevel, String pattern) {
        ApiRequest request = new ApiRequest(kr_2.a(),
                "SponsorshipManager/SearchMiroVikClustersWithBounds");
        request.addParam("zoomLevel", String.valueOf(zoomLevel));
        // Unlike in searchClusters, the pattern here is added whether or not it is empty.
        request.addParam("pattern", pattern);
        if (location != null) {
            request.addParam("myLat", String.valueOf(location.getLatitude()));
            request.addParam("myLng", String.valueOf(location.getLongitude()));
        }
        return new io.reactivex.internal.operators.single.SingleMap<>(request.toObservable(), new NewsReleaseErrorFallback());
    }
}
