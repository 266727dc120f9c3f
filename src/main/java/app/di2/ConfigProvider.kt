package app.di2

interface ConfigProvider {
    companion object {
        /** Installs the component that serves the configuration (the last call wins). */
        @JvmStatic
        fun init(provider: ConfigProvider) {
            ConfigHolder.instance = provider
        }
    }

    class ConfigHolder {

        companion object {
            @JvmField
            var instance : ConfigProvider? = null

            /**
             * The last call wins; instance stays null until this is called.
             */
            @JvmStatic
            fun setInstance(appConfigurationProvider: ConfigModule.DefaultProvider) {
                instance = appConfigurationProvider
            }
        }
    }
}
