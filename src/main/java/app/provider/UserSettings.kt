package app.provider

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import java.io.File

/**
 * The user's settings, kept in the app's shared preferences (named by AppConfiguration.appName).
 * Callers read the preferences directly under three names (preferences, prefs,
 * sharedPreferences); all three are the same SharedPreferences. The reader's display flags are
 * plain fields that restore() loads from the preferences, falling back to the defaults the
 * configuration gives through setDefaults().
 */
class UserSettings(
    context: Context,
    val appConfiguration: AppConfiguration,
    val generalInfo: GeneralInfo
) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences(AppConfiguration.appName, Context.MODE_PRIVATE)

    @JvmField
    val prefs: SharedPreferences = preferences

    @JvmField
    val sharedPreferences: SharedPreferences = preferences

    /** A stored switch of the user's; isText tells whether it is set. */
    class Flag(private val preferences: SharedPreferences, private val key: String) {
        fun isText(): Boolean = preferences.getBoolean(key, false)
    }

    /** The tablet's premium warning is set; while it is, the library does not warn that the hotspot's access ended. */
    @JvmField
    val showIpadPremiumWarning = Flag(preferences, "show_ipad_premium_warning")

    /** The installed package; VersionManager compares its versionName with the stored one. */
    @JvmField
    val appInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    /** Token of this install for push messages, handed to the network store. */
    @JvmField
    var pushId: String? = preferences.getString(PUSH_ID, null)

    @JvmField
    var fullScreen: Boolean = false

    @JvmField
    var showHighlights: Boolean = true

    @JvmField
    var hideNavigation: Boolean = false

    @JvmField
    var audioOnly: Boolean = false

    @JvmField
    var hasBottomBar: Boolean = true

    private val defaults = HashMap<String, Any?>()

    private val appContext: Context = context.applicationContext

    /** Values the configuration ships; restore() and the getters fall back to them. */
    fun setDefaults(values: Map<String, Any?>) {
        defaults.putAll(values)
    }

    /** Loads the display flags from the preferences; unset keys take the defaults. */
    fun restore() {
        fullScreen = getBoolean(FULL_SCREEN, fullScreen)
        showHighlights = getBoolean(SHOW_HIGHLIGHTS, showHighlights)
        hideNavigation = getBoolean(HIDE_NAVIGATION, hideNavigation)
        audioOnly = getBoolean(AUDIO_ONLY, audioOnly)
        hasBottomBar = getBoolean(HAS_BOTTOM_BAR, hasBottomBar)
        pushId = preferences.getString(PUSH_ID, pushId)
    }

    /** After how many days downloaded issues are cleaned up ("auto_cleanup"); -1 (the default): never. */
    fun autoCleanupPeriod(): Int = preferences.getInt("auto_cleanup", defaults["auto_cleanup"] as? Int ?: -1)

    /** A flow was opened to end on screen (a DESTINATION_SCREEN_... name) and hasn't ended yet. */
    fun isScreenPending(screen: String): Boolean = preferences.getBoolean(SCREEN_PENDING_PREFIX + screen, false)

    fun setScreenPending(screen: String, pending: Boolean) {
        preferences.edit().putBoolean(SCREEN_PENDING_PREFIX + screen, pending).apply()
    }

    private fun getBoolean(key: String, fallback: Boolean): Boolean =
        preferences.getBoolean(key, defaults[key] as? Boolean ?: fallback)

    /** The reader's per-issue view choices (single or double page mode, by cid), kept apart from the settings. */
    val issuePreferences: SharedPreferences by lazy {
        appContext.getSharedPreferences(AppConfiguration.appName + "_issues", Context.MODE_PRIVATE)
    }

    /** The night edition (the edition read at night, in its language) is on for the user. */
    val active: Boolean
        get() = getBoolean(NIGHT_EDITION_ACTIVE, false)

    /** When the night edition's current period ends. */
    val schedule: Schedule
        get() = Schedule(preferences.getLong(NIGHT_EDITION_END, 0L))

    /** The end of the night edition's period, in seconds since the epoch (0: none). */
    class Schedule(@JvmField val endSeconds: Long)

    /** The screen-awake times (minutes) the reader's "postpone sleep" offers. */
    fun getSleepTimeouts(): IntArray = SLEEP_TIMEOUTS.copyOf()

    /** The chosen one among getSleepTimeouts(); the first until the user chooses. */
    fun getSleepTimeoutIndex(): Int =
        preferences.getInt(SLEEP_TIMEOUT_INDEX, 0).coerceIn(0, SLEEP_TIMEOUTS.size - 1)

    /** The postpone choices as the dialog lists them ("5 min", ...). */
    fun getSleepPostponeOptions(): Array<CharSequence> =
        Array(SLEEP_TIMEOUTS.size) { "${SLEEP_TIMEOUTS[it]} min" }

    fun getSleepPostponeIndex(): Int = getSleepTimeoutIndex()

    /** Saves the chosen postpone time (an index into getSleepTimeouts()). */
    fun setSleepPostponeIndex(index: Int) {
        preferences.edit().putInt(SLEEP_TIMEOUT_INDEX, index).apply()
    }

    /** Downloads only over Wi-Fi; the data-access dialog writes this key. */
    fun isWifiOnly(): Boolean = getBoolean(DATA_ACCESS_WIFI, false)

    fun isDownloadOnWifiOnly(): Boolean = isWifiOnly()

    /** The background delivery downloads over Wi-Fi only (the same data-access setting). */
    fun isWifiOnlyDownload(): Boolean = isWifiOnly()

    fun shouldAutoDownload(): Boolean = getBoolean(AUTO_DOWNLOAD, true)

    fun isSmartFlowEnabled(): Boolean = getBoolean(SMART_FLOW, true)

    /** Whether the text (smart flow) view may be used. */
    fun isEnabled(): Boolean = isSmartFlowEnabled()

    /** The app's folder on external storage, where issues go when it has room; null when there is none. */
    val externalStorageDir: File?
        get() = appContext.getExternalFilesDir(null)

    /** Whether translation is switched on (listening then works offline too). */
    val isTranslationEnabled: Boolean
        get() = getBoolean(TRANSLATION_ENABLED, false)

    /** Whether the user allowed issues to be listened to (radio mode). */
    fun isRadioAllowed(): Boolean = getBoolean(RADIO_ALLOWED, false)

    /** The user has not allowed radio mode: no radio data is loaded for the issues. */
    fun isRadioDisabled(): Boolean = !isRadioAllowed()

    /** How far from the middle the page seek bar was left; a reset puts it back there. */
    fun getSavedProgressOffset(): Int = preferences.getInt(SAVED_PROGRESS_OFFSET, 0)

    /** The order the user chose for lists of titles; by rate until he chose one. */
    fun getNewspaperSortType(): NewspaperFilter.SortType {
        val name = preferences.getString(NEWSPAPER_SORT_TYPE, null) ?: defaults[NEWSPAPER_SORT_TYPE] as? String
        return NewspaperFilter.SortType.values().firstOrNull { it.name == name } ?: NewspaperFilter.SortType.Rate
    }

    /** Callers read the flag back as preferences.getBoolean("request_user_info", false). */
    fun setRequestUserInfo(request: Boolean) {
        preferences.edit().putBoolean(REQUEST_USER_INFO, request).apply()
    }

    /** Stores whether subscriptions sync and whether the user turned it on himself. */
    fun setSyncState(enabled: Boolean, byUser: Boolean) {
        preferences.edit().putBoolean(SYNC_ENABLED, enabled).putBoolean(SYNC_BY_USER, byUser).apply()
    }

    /** Keeps the install time of this version as "versionName|millis" (read by VersionManager). */
    fun updateVersionInstalledTime() {
        preferences.edit()
            .putString(VERSION_INSTALLED_TIME, appInfo.versionName + "|" + System.currentTimeMillis())
            .apply()
    }

    /** Adds to tips those of candidates the user has not dismissed yet. */
    fun filterShownTips(tips: MutableList<String>, candidates: Array<String>) {
        for (tip in candidates) {
            if (!preferences.getBoolean(TIP_PREFIX + tip, false) && !tips.contains(tip)) {
                tips.add(tip)
            }
        }
    }

    /** Marks the given tips as dismissed and takes them out of the pending list. */
    fun dismissTips(tips: MutableList<String>, dismissed: Array<String>) {
        val editor = preferences.edit()
        for (tip in dismissed) {
            editor.putBoolean(TIP_PREFIX + tip, true)
            tips.remove(tip)
        }
        editor.apply()
    }

    companion object {
        private const val AUTO_TRANSLATION_PAIRS = "auto_translation_pairs"
        private const val FULL_SCREEN = "full_screen"
        private const val NIGHT_EDITION_ACTIVE = "night_edition_active"
        private const val NIGHT_EDITION_END = "night_edition_schedule_end"
        private const val SLEEP_TIMEOUT_INDEX = "sleep_timeout_index"
        private val SLEEP_TIMEOUTS = intArrayOf(5, 10, 15, 30, 60)
        private const val SHOW_HIGHLIGHTS = "show_highlights"
        private const val HIDE_NAVIGATION = "hide_navigation"
        private const val AUDIO_ONLY = "audio_only"
        private const val HAS_BOTTOM_BAR = "has_bottom_bar"
        private const val PUSH_ID = "push_id"
        private const val DATA_ACCESS_WIFI = "data_access_wifi"
        private const val AUTO_DOWNLOAD = "auto_download"
        private const val SMART_FLOW = "smart_flow_enabled"
        private const val REQUEST_USER_INFO = "request_user_info"
        private const val SYNC_ENABLED = "subscriptions_sync"
        private const val SYNC_BY_USER = "subscriptions_sync_by_user"
        private const val VERSION_INSTALLED_TIME = "current_version_installed_time"
        private const val TIP_PREFIX = "tip_shown_"
        private const val SCREEN_PENDING_PREFIX = "screen_pending_"
        private const val TRANSLATION_ENABLED = "translation_enabled"
        private const val RADIO_ALLOWED = "radio_allowed"
        private const val SAVED_PROGRESS_OFFSET = "saved_progress_offset"
        private const val NEWSPAPER_SORT_TYPE = "newspaper_sort_type"
    }

    /** A language pair the reader has articles translated in automatically: from sourceLanguage into targetLanguage. */
    data class AutoTranslationPair(val sourceLanguage: String, val targetLanguage: String)

    /** The saved auto-translation pairs, in the order they were added (kept as "from:to" entries). */
    fun getAutoTranslationLanguagePair(): List<AutoTranslationPair> =
        (preferences.getString(AUTO_TRANSLATION_PAIRS, null) ?: "").split(',').filter { it.contains(':') }
            .map { AutoTranslationPair(it.substringBefore(':'), it.substringAfter(':')) }

    /** Saves a pair (the reader chose to translate from one language into another always). */
    fun addAutoTranslationLanguagePair(pair: AutoTranslationPair) =
        saveAutoTranslationPairs(getAutoTranslationLanguagePair().filter { it != pair } + pair)

    fun removeAutoTranslationLanguagePair(pair: AutoTranslationPair) =
        saveAutoTranslationPairs(getAutoTranslationLanguagePair().filter { it != pair })

    private fun saveAutoTranslationPairs(pairs: List<AutoTranslationPair>) {
        preferences.edit().putString(AUTO_TRANSLATION_PAIRS, pairs.joinToString(",") { it.sourceLanguage + ":" + it.targetLanguage }).apply()
    }
}
