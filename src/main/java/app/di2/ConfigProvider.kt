package app.di2

interface ConfigProvider {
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
