package app.dialogs

/**
 * Tells whether the content server can be reached; the navigation and the account menu are given
 * one.
 */
open class ProviderResult
