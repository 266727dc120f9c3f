package ek

/**
 * The cache of the current session that the bookmarks store reads; the app graph keeps one.
 */
class SessionCache
