package reader

/**
 * Handles the events of the issue reader for the app; AppInitializer gives the app container one
 * at start.
 */
class ReaderEventHandler
