/*
 * Builds the account calls for the current account: password change, profile load, email update
 * and notification-settings update. Each update serialises a Gson JsonObject into the request body
 * and wraps the request's update() Single in a CompletableFromSingle, so callers get only
 * completion or an error and the response value is dropped. Every request built here goes through
 * authorized() first. getProfile chooses between a single social-profile fetch and three fetches
 * zipped into one UserInfo by UserInfoCombiner.
 */
package app.api;

import android.text.TextUtils;

import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleMap;

import com.google.android.gms.internal.ads.kr_2;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.view.model.UserInfo;

public final class AccountRequests {
    public static CompletableFromSingle changePassword(Service service, String str, String str2) {
        JsonObject jsonObject = new JsonObject();
        // A null current password is left out of the body, but an empty one is still sent. The new
        // password is left out when it is null or empty, so an empty string never goes out as a
        // new password.
        if (str != null) {
            jsonObject.addProperty("currentPassword", str);
        }
        if (!TextUtils.isEmpty(str2)) {
            jsonObject.addProperty("newPassword", str2);
        }
        ServiceRequest serviceRequest = authorized(new ServiceRequest(service, "v1/accounts/current/password"));
        serviceRequest.body = jsonObject.toString();
        return new CompletableFromSingle(serviceRequest.update());
    }

    public static Single<UserInfo> getProfile(Service service) {
        // Social accounts fetch only the social profile, on kr_2.a() rather than the given
        // service, and ProfileMapper(2, service) maps the result.
        if (service.isSocialAccount()) {
            return new SingleMap<>(authorized(new ServiceRequest(kr_2.a(), "social/profiles/current")).fetch(), new app.books.ProfileMapper(2, service));
        }
        // Single.zip runs all three fetches and calls UserInfoCombiner only after each one has
        // succeeded. The results arrive as profile, notification settings, then social profile. If
        // any fetch fails, the combined Single fails.
        return Single.zip(authorized(new ServiceRequest(service, "v1/accounts/current/profile")).fetch(), authorized(new ServiceRequest(service, "v1/accounts/current/notificationsettings")).fetch(), authorized(new ServiceRequest(kr_2.a(), "social/profiles/current")).fetch(), new UserInfoCombiner(service));
    }

    public static CompletableFromSingle updateEmail(Service service, UserInfo userInfo) {
        ServiceRequest serviceRequest = authorized(new ServiceRequest(service, "v1/accounts/current/email"));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", userInfo.email);
        serviceRequest.body = jsonObject.toString();
        return new CompletableFromSingle(serviceRequest.update());
    }

    public static CompletableFromSingle updateNotificationSettings(Service service, Boolean bool, Boolean bool2) {
        ServiceRequest serviceRequest = authorized(new ServiceRequest(service, "v1/accounts/current/notificationsettings"));
        // The two flags pass through a UserInfo whose other fields are empty strings and are then
        // read back from promotionalEnabled and newsDigestEnabled. Unboxing throws
        // NullPointerException if either Boolean is null.
        UserInfo userInfo = new UserInfo("", "", "", "", bool.booleanValue(), bool2.booleanValue());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("enablePromotional", Boolean.valueOf(userInfo.promotionalEnabled));
        jsonObject.addProperty("enableNewsDigest", Boolean.valueOf(userInfo.newsDigestEnabled));
        serviceRequest.body = jsonObject.toString();
        return new CompletableFromSingle(serviceRequest.update());
    }

    /** The account calls name their account (the Service header), as ServiceApi does for the same paths. */
    private static ServiceRequest authorized(ServiceRequest request) {
        // Sets the flag on the same request and returns it, so a constructor call can be wrapped
        // inline.
        request.requiresAuth = true;
        return request;
    }
}
