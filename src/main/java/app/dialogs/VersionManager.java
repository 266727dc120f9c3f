/*
 * Lazily created singleton. When it is first built, it injects its dependencies and refreshes the
 * stored install time if the saved record names another app version or is missing.
 */
package app.dialogs;

import android.text.TextUtils;

import app.di2.AppContainer;
import app.di2.ComponentHolder;
import app.presenter.contracts.AnalyticsService;
import app.provider.UserSettings;

public final class VersionManager {

    public static volatile VersionManager instance;

    public static VersionManager getInstance() {
        if (instance == null) {
            // This is double-checked locking, and the volatile field makes the fully built
            // instance visible to other threads.
            synchronized (VersionManager.class) {
                if (instance == null) {
                    instance = new VersionManager();
                }
            }
        }

        return instance;
    }

    public UserSettings preferences;
    public AnalyticsService versionInfo;

    public int storedVersionCode;
    public long lastCheckTime;

    public VersionManager() {
        AppContainer.getInstance();
        ComponentHolder.component.inject(this);
        String versionInfo = this.preferences.sharedPreferences.getString("current_version_installed_time", null);
        if (!TextUtils.isEmpty(versionInfo)) {
            // The record's first '|'-separated part is compared with the running version name. A
            // record with no '|' is compared whole, and any difference triggers an update.
            String[] versions = versionInfo.split("\\|");
            if (!this.preferences.appInfo.versionName.equals(versions[0])) {
                this.preferences.updateVersionInstalledTime();
            }
        } else {
            this.preferences.updateVersionInstalledTime();
        }
    }
}
