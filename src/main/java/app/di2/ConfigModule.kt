package app.di2

/**
 * Module of the configuration component; its default provider is the ConfigProvider the
 * ConfigHolder keeps for the process.
 */
class ConfigModule {
    class DefaultProvider : ConfigProvider
}
