package app.di2

interface LoggerProvider {
    class LoggerHolder {

        companion object {
            @JvmField
            var instance : LoggerProvider? = null

            /**
             * The last call wins; instance stays null until this is called.
             */
            @JvmStatic
            fun setInstance(appConfigurationProvider: LoggerModule.DefaultProvider) {
                instance = appConfigurationProvider
            }
        }
    }
}
