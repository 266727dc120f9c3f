/*
 * Joins the "social/profiles/", profile id, "/" and section pieces with
 * ErrorSuppressor.concatenate to build the request path. The raw response is mapped to a
 * FollowInfo by FollowInfoMapper. On each success, an ErrorFallback built with 3 and the profile
 * id is run.
 */
package app.api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.bundles.ops.ErrorSuppressor;
import errors.ErrorFallback;

public final class SocialProfileApi {

    public static io.reactivex.internal.operators.single.SingleDoOnSuccess getSocialProfile(Service service, String profileId, String section) {
        // observeOn moves the FollowInfo mapping onto the computation scheduler instead of the
        // thread that delivered the response.
        io.reactivex.Single source = new ApiRequest(service, ErrorSuppressor.concatenate("social/profiles/",
                profileId, "/", section)).toRawObservable().observeOn(io.reactivex.schedulers.Schedulers.computation());
        io.reactivex.internal.operators.single.SingleMap mapped = new io.reactivex.internal.operators.single.SingleMap<>(source, new FollowInfoMapper());
        return new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(mapped, new ErrorFallback(3, profileId));
    }
}
