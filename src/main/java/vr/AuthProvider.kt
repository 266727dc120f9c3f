package vr

/**
 * A sign-in provider from the client configuration (e.g. "library"), keyed by its id; the
 * reading page registers each one for external authentication under that id.
 */
open class AuthProvider(val id: String)
