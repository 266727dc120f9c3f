package accountsettings;

/** Makes the graph's AccountSettings; one shared factory (InstanceHolder.INSTANCE). */
public final class AccountSettingsFactory implements inject.Provider<AccountSettings> {

    @Override
    public AccountSettings get() {
        return new AccountSettings();
    }

    public static final class InstanceHolder {
        public static final AccountSettingsFactory INSTANCE = new AccountSettingsFactory();
    }
}
