package app.di2

/**
 * Module of the logging component; its default provider is the LoggerProvider the LoggerHolder
 * keeps for the process.
 */
class LoggerModule {
    class DefaultProvider : LoggerProvider
}
