package home

/** What the OEM home's panel is told to do (OemHomeViewModel.actions). */
sealed class HomeAction {
    /** Opens the panel. */
    class Open : HomeAction()

    /** Closes the panel. */
    class Close : HomeAction()
}
