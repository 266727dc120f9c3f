package account

/**
 * Parses the account configuration answers the bookmarks store reads; the app graph keeps one
 * (ConfigParserFactory).
 */
class ConfigParser
