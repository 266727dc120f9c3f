package notifications;

/** The view model of the notifications screen; the graph's view-model factory makes it. */
public class NotificationsViewModel extends androidx.lifecycle.ViewModel {
}
