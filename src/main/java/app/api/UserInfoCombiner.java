/*
 * Zip combiner for the non-social profile load. It builds a UserInfo from the profile,
 * notification-settings and social-profile JSON, in that argument order, then persists and
 * publishes it. The serialized UserInfo is stored under the service's userKey and set on the
 * service. A ServiceUpdated event is then posted before the UserInfo is returned, so event
 * listeners already find the new userInfo on the service.
 */
package app.api;

import bus.EventBus;
import app.events.ServiceUpdated;
import io.reactivex.functions.Function3;
import app.prefs.UserPrefs;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

public final class UserInfoCombiner implements Function3 {
    public final Service service;

    public UserInfoCombiner(Service service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        Service service = this.service;
        // Each argument must be a JSON object. Otherwise getAsJsonObject throws, and the zipped
        // Single fails.
        UserInfo userInfo = new UserInfo(((JsonElement) obj).getAsJsonObject(), ((JsonElement) obj2).getAsJsonObject(), ((JsonElement) obj3).getAsJsonObject());
        UserPrefs.store(service.userKey, userInfo.serialize());
        service.userInfo = userInfo;
        EventBus.shared.post(new ServiceUpdated(service));
        return userInfo;
    }
}
