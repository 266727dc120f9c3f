/*
 * Authorizes by passing the given username, password and captcha id to activateService, together
 * with the service id read from the stored user preferences.
 */
package app.prefs.sync;

import android.content.Context;

import app.authorization.AuthorizationManager;
import app.di2.AppContext;

public final class SettingsSyncHandler extends AuthorizationManager {

    public SettingsSyncHandler(Context context, boolean z) {
        super(context, z);
    }

    @Override
    public final void authorize(String username, String password, String captchaId) {
        activateService(username, password, captchaId, AppContext.getInstance().userPreferences.getServiceId());
    }
}
