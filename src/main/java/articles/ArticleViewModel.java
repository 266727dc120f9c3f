package articles;

import androidx.lifecycle.MutableLiveData;

import app.dialogs.Resource;
import model.Article;

/**
 * The view model of an article screen; the graph's view-model factory makes it (ArticleHolderProvider).
 * It holds the article shown and the state of its translation (Success true: translated, false:
 * the translation failed).
 */
public class ArticleViewModel extends androidx.lifecycle.ViewModel {
    public final MutableLiveData<Article> article = new MutableLiveData<>();
    public final MutableLiveData<Resource<?>> translationState = new MutableLiveData<>();

    public void setArticle(Article value) {
        article.setValue(value);
    }

    public void setTranslationState(Resource<?> state, Article value) {
        article.setValue(value);
        translationState.setValue(state);
    }
}
