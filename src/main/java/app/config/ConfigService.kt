package app.config

/** The configuration calls' Retrofit service (SwitchingFactory's kind 0 makes it); no caller names an endpoint. */
interface ConfigService
