package ek

/**
 * The data of the current session that the service manager and the token store share; the app graph keeps one.
 */
class SessionData
