package accountsettings;

/** The account settings of the app graph: one per graph (AccountSettingsFactory), read by playback. */
public final class AccountSettings {
}
