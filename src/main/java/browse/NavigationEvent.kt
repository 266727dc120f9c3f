package browse

/** Where the browse flow asks its host to go. */
sealed class NavigationEvent {

    /** To destination; showingNext tells whether the Next action was showing when it left. */
    data class Navigate(val destination: String, val showingNext: Boolean) : NavigationEvent()
}
