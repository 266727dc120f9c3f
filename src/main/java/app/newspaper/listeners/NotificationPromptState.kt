package app.newspaper.listeners

/** Whether the app asked for the notification permission in this run. */
object NotificationPromptState {
    @JvmStatic
    var requested = false
}
