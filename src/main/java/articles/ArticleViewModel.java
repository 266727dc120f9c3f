package articles;

/** The view model of an article screen; the graph's view-model factory makes it (ArticleHolderProvider). */
public class ArticleViewModel extends androidx.lifecycle.ViewModel {
}
