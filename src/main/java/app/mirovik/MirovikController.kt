package app.mirovik

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import android.location.Location
import androidx.core.app.ActivityCompat
import android.util.Pair
import hotspot.HotSpotState
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the state of the mirovik (on-site content box) or hotspot the device is in and tells its
 * listeners each change, as a Pair of the new state and whether it differs from the last one.
 */
open class MirovikController {

    /** Told of each status change; the value is a Pair<HotSpotState, Boolean>. */
    fun interface StatusListener<T> {
        fun accept(p1: T)
    }

    /** The last status reported; no hotspot until one came. */
    @Volatile
    var lastStatus: HotSpotState = HotSpotState.NONE
        private set

    /** The last status reported (lastStatus), as a field for the Java text view dialog. */
    @JvmField
    @Volatile
    var state: HotSpotState = HotSpotState.NONE

    /** Whether the device is at a mirovik box (a reported spot that is no true venue hotspot). */
    val mirovikEnabled: Boolean
        get() = lastStatus.id != null && !lastStatus.isTrueHotSpot()

    /** The mirovik's state as the catalog screens ask it (isActive: connected and unlocked). */
    val mirovikState: MirovikState
        get() = MirovikState(lastStatus)

    /** The industry of the venue that sponsors the hotspot, once its details told it; null until then. */
    @Volatile
    var sponsorIndustry: String? = null

    /** The sponsor of the connected hotspot, as analytics report it: the hotspot's id and the venue's industry. */
    val sponsor: Sponsor
        get() = Sponsor(lastStatus.id, sponsorIndustry)

    class Sponsor(val hotspotId: String?, val industry: String?)

    /** The hotspot feature is on: the device has reported a hotspot status (some spot around or none). */
    val enabled: Boolean
        get() = lastStatus.status != HotSpotState.STATUS_UNKNOWN

    /** The hotspot the device is in, as its state (isActive: connected and unlocked). */
    val currentHotspot: MirovikState
        get() = MirovikState(lastStatus)

    /** currentHotspot, as the order screens name it. */
    val hotSpotState: MirovikState
        get() = currentHotspot

    /** The reading session the hotspot grants: active while the device is in an unlocked hotspot. */
    val session: MirovikState
        get() = currentHotspot

    /** The device's last known location, as the location updates report it; null until one came. */
    @Volatile
    var lastLocation: Location? = null

    fun getCurrentLocation(): Location? = lastLocation

    /**
     * The device's last known location (GPS, else the network's) when the location permission is
     * granted, kept as lastLocation; else the one kept.
     */
    fun locate(context: Context): Location? {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val manager = context.getSystemService(LocationManager::class.java)
            (manager?.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: manager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER))
                ?.let { lastLocation = it }
        }
        return lastLocation
    }

    /** The areas of the known hotspots (their venues), filled from the hotspots the server gives (addZones). */
    val zones = Zones()

    /** The hotspots the server gave around the device: each venue's zone, ZONE_RADIUS around it. */
    fun addZones(hotspots: List<app.cyvevan.Hotspot>) {
        for (hotspot in hotspots) zones.add(Zone(hotspot.position.latitude, hotspot.position.longitude, ZONE_RADIUS))
    }

    /** Circles around the hotspots' venues; a location is inside when it lies in one of them. */
    class Zones {
        private val circles = CopyOnWriteArrayList<Zone>()

        fun add(zone: Zone) {
            circles.addIfAbsent(zone)
        }

        fun isInside(location: Location): Boolean = circles.any { zone ->
            val result = FloatArray(1)
            Location.distanceBetween(location.latitude, location.longitude, zone.latitude, zone.longitude, result)
            result[0] <= zone.radiusMeters
        }
    }

    data class Zone(val latitude: Double, val longitude: Double, val radiusMeters: Float)

    companion object {
        /** A venue's zone: about 100 m around it, as far as the device is looked up for its hotspot (HotspotResolver). */
        const val ZONE_RADIUS = 100f
    }

    class MirovikState(val status: HotSpotState) {
        fun isActive(): Boolean = status.isActive
    }

    private val listeners = CopyOnWriteArrayList<StatusListener<Any?>>()

    fun addStatusListener(listener: StatusListener<Any?>) {
        listeners.addIfAbsent(listener)
    }

    /** The publications list's name for addStatusListener. */
    fun addStateListener(listener: StatusListener<Any?>) = addStatusListener(listener)

    fun removeStatusListener(listener: StatusListener<Any?>) {
        listeners.remove(listener)
    }

    /**
     * Where the welcome popups' last showing per hotspot ("HS.WELCOME.<id>") is kept; set by
     * whoever makes the controller with a context (the app graph's factory).
     */
    @JvmField
    var preferences: SharedPreferences? = null

    /** The hotspot settings of the welcome popup (interval in hours, show on switch), kept beside its timestamps. */
    @JvmField
    val configProvider: javax.inject.Provider<HotspotConfig> = javax.inject.Provider { HotspotConfig(preferences) }

    /** Reads hotspot settings from the preferences; a missing one (or no preferences) gives the default. */
    class HotspotConfig(private val preferences: SharedPreferences?) {
        fun getInt(defaultValue: Int, key: String): Int = preferences?.getInt(key, defaultValue) ?: defaultValue

        fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences?.getBoolean(key, defaultValue) ?: defaultValue
    }

    /** The hotspot whose welcome popup was shown last; null before any. */
    @JvmField
    var lastHotSpotId: String? = null

    /** Asks for the fine location permission the hotspot zones need; the activity gets the answer. */
    fun requestLocationPermission(activity: Activity?, requestCode: Int, extra: Any?) {
        activity ?: return
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), requestCode)
    }

    /** The location permission was granted: the hotspot is looked up again where the device is now. */
    fun requestMirovik(activity: Activity?, requestCode: Int, extra: Any?) {
        activity ?: return
        lastLocation = locate(activity) ?: lastLocation
        refresh(true)
    }

    /**
     * The settings' hotspot switch turned on: the zones need the fine location permission, asked for
     * when missing; callback hears whether it is granted now.
     */
    fun updateMirovikSetting(activity: Activity?, requestCode: Int, callback: (Boolean) -> Unit) {
        activity ?: return
        val granted = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED
        if (!granted) requestLocationPermission(activity, requestCode, null)
        callback(granted)
    }

    private val observers = CopyOnWriteArrayList<StatusListener<Any?>>()

    /**
     * Follows the status changes for a screen until the returned handle is disposed (or release()
     * drops every screen's observation).
     */
    fun observe(listener: StatusListener<Any?>): Disposable {
        observers.add(listener)
        addStatusListener(listener)
        return Disposables.fromAction {
            observers.remove(listener)
            removeStatusListener(listener)
        }
    }

    /**
     * Follows the hotspot for a screen's hotspot button until the handle is disposed: the listener
     * hears the last status at once, then each change; the updates run again.
     */
    fun observeHotSpot(listener: settings.AppSettings.HotSpotListener): Disposable {
        lastStatus.paused = false
        val handle = observe(StatusListener { listener.accept(it) })
        listener.accept(Pair(lastStatus, false))
        return handle
    }

    /** The screen that follows the hotspot is paused: the status stays as it was until one follows it again. */
    fun pauseHotSpotUpdates() {
        lastStatus.paused = true
    }

    /** The screens stop following the hotspot: the listeners added through observe are dropped. */
    fun release() {
        for (listener in observers) {
            removeStatusListener(listener)
        }
        observers.clear()
    }

    /** The hotspot the device is in (the last status), for the Java popup presenters. */
    @JvmField
    @Volatile
    var currentHotSpot: HotSpotState = HotSpotState.NONE

    /** Records the new status and tells every listener, with whether it changed. */
    fun updateStatus(status: HotSpotState) {
        val changed = status.status != lastStatus.status || status.id != lastStatus.id
        lastStatus = status
        state = status
        currentHotSpot = status
        for (listener in listeners) {
            listener.accept(Pair(status, changed))
        }
    }

    /**
     * Tells every listener the last status again (a page saw another status than the one kept);
     * force marks it as a change.
     */
    fun refresh(force: Boolean) {
        val status = lastStatus
        for (listener in listeners) {
            listener.accept(Pair(status, force))
        }
    }
}
