package feedback;

/** The view model of the feedback screen; the graph's view-model factory makes it (FeedbackHolderProvider). */
public class FeedbackViewModel extends androidx.lifecycle.ViewModel {
}
