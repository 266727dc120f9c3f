package badges

/**
 * The count of new, not yet opened issues shown on the library badge. Opening a new issue in the
 * reader resets it to 0.
 */
object NewIssuesCounter {
    @JvmStatic
    @Volatile
    var count: Int = 0
}
