package policy

/** How a difference between the device's copy and the server's copy of synced data is settled. */
enum class ConflictResolution {
    /** Both copies count: the device's entries, then those only the server has. */
    Merge,
    /** The device's copy wins. */
    KeepLocal,
    /** The server's copy wins. */
    KeepRemote
}
