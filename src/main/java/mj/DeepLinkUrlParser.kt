package mj

/**
 * Parses the deep-link URLs a deep-link handler receives; the app graph makes a new one for each
 * handler.
 */
class DeepLinkUrlParser
