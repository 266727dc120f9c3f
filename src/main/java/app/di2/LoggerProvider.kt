package app.di2

interface LoggerProvider {
    companion object {
        /** Installs the component that serves the logger (the last call wins). */
        @JvmStatic
        fun init(provider: LoggerProvider) {
            LoggerHolder.instance = provider
        }
    }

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
