package ads.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import client.ClientState;
import runtime.AdsRuntime;

import com.google.android.gms.internal.ads.bs_2;
import com.google.android.gms.internal.ads.or_2;
import com.google.android.gms.internal.ads.sr_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

/**
 * Registers change listeners on the preference files named in the configuration
 * and keeps the watched keys of each registration.
 */
public final class PreferenceListenerRegistry {
    /**
     * Change listeners by preference file name.
     */
    public final HashMap listenersByName = new HashMap<>();
    /**
     * Snapshots of the watched keys per file, one per registration.
     */
    public final ArrayList snapshots = new ArrayList<>();
    /**
     * Local instance of the application context for access to {@link SharedPreferences}
     */
    public final Context context;

    public PreferenceListenerRegistry(Context appContext) {
        this.context = appContext;
    }

    /**
     * Registers a listener on each configured preference file not yet watched,
     * then records the configured keys.
     */
    public final void registerListeners() {
        or_2 prefSnapshotRegistrar = bs_2.y9;
        ClientState clientState = ClientState.instance;
        // When the flag is off, no listener is registered and no snapshot is recorded.
        if (!(Boolean) clientState.flags.get(prefSnapshotRegistrar)) {
            // Disabled by configuration value
            return;
        }
        PrefsConfig prefsReader = AdsRuntime.instance.prefsConfig;
        sr_2 preferencesRegex = bs_2.D9;
        // Keys of the parsed map are preference file names. Each key gets at most one listener.
        HashMap preferenceMap = PrefsConfig.parseMap((String) clientState.flags.get(preferencesRegex));
        Iterator prefsIterator = preferenceMap.keySet().iterator();
        while (prefsIterator.hasNext()) {
            String prefFileLocation = (String) prefsIterator.next();
            // The check and the put share one lock, so concurrent calls cannot register two
            // listeners for the same file.
            synchronized (this) {
                if (this.listenersByName.containsKey(prefFileLocation)) continue;
                // "__default__" picks the default shared preferences. Any other name opens that
                // file with mode 0.
                SharedPreferences prefs = Objects.equals(prefFileLocation, "__default__") ? PreferenceManager.getDefaultSharedPreferences(this.context) : this.context.getSharedPreferences(prefFileLocation, 0);
                PreferenceChangeListener changeListener = new PreferenceChangeListener(this, prefFileLocation);
                // Keeping the listener in the map holds a strong reference; SharedPreferences
                // keeps its listeners only weakly.
                this.listenersByName.put(prefFileLocation, changeListener);
                prefs.registerOnSharedPreferenceChangeListener(changeListener);
            }
        }
        // A snapshot is added on every enabled call, even when every file was already watched.
        PreferenceSnapshot newSnapshot = new PreferenceSnapshot(preferenceMap);
        // Guarded by the lock the change listener holds while it iterates the snapshots.
        synchronized (this) {
            this.snapshots.add(newSnapshot);
        }
    }
}
