package app.sync.events

/** Asks the lists kept on the server to be synced now (its listeners sync when it is posted). */
class SyncEvent
