package feed;

/** The view model of a feed screen; the graph maps it to its provider by kind. */
public class FeedViewModel extends androidx.lifecycle.ViewModel {
}
