package app.api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.bundles.ops.ErrorSuppressor;
import errors.ErrorFallback;

public final class SocialProfileApi {

    /**
     * Fetches social/profiles/{profileId}/{section}, maps the response with FollowInfoMapper, and
     * hands errors to ErrorFallback along with the profile id.
     */
    public static ov.k_2 getSocialProfile(Service service, String profileId, String section) {
        ov.s_2 source = new ApiRequest(service, ErrorSuppressor.concatenate("social/profiles/",
                profileId, "/", section)).toRawObservable().k(xv.a_2.b);
        ov.r_2 mapped = new ov.r_2<>(source, new FollowInfoMapper());
        return new ov.k_2<>(mapped, new ErrorFallback(3, profileId));
    }
}
