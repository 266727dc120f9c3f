/*
 * Reacts to a change in one preference file. Under the registry's lock, it checks whether any
 * recorded snapshot watches the changed key in this file, and if so marks the app settings as not
 * synced.
 */
package ads.support;

import android.content.SharedPreferences;

import runtime.AdsRuntime;

import java.util.ArrayList;
import java.util.Set;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The registry holding the snapshots of watched keys to match changes against.
     */
    public final PreferenceListenerRegistry manager;
    /**
     * The current prefs file being listened for changes.
     */
    public final String fileName;

    public PreferenceChangeListener(PreferenceListenerRegistry prefsManager, String fileName) {
        this.manager = prefsManager;
        this.fileName = fileName;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String currentPref) {
        // Locks the registry, the same monitor registerListeners holds while adding snapshots, so
        // the list does not change during iteration.
        synchronized (manager) {
            for (PreferenceSnapshot prefsSnapshot : (ArrayList<PreferenceSnapshot>) manager.snapshots) {
                if (prefsSnapshot.keysByName.containsKey(fileName) && ((Set) prefsSnapshot.keysByName.get(fileName)).contains(currentPref)) {
                    AdsRuntime.instance.appState.settings().setSynced(false);
                }
            }
        }
    }
}
