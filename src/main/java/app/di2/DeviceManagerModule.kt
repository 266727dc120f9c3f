package app.di2

/**
 * The module of the device management binding: DeviceManagerFactory takes it. Its provider method
 * was folded into that factory, so it holds no state.
 */
class DeviceManagerModule
