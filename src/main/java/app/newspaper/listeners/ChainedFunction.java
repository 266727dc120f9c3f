/*
 * RxJava mapping function whose behaviour is chosen by the kind code given at construction, with
 * argument holding the context each branch needs. Kind 0 turns a pin flag into a favorite-issue
 * request; kind 1 merges server article records into the related-article lists of feed items; any
 * other kind stores search suggestions in an adapter's state and returns that state. An argument
 * whose type does not match its kind fails with ClassCastException when apply runs.
 */
package app.newspaper.listeners;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.NewspaperView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.api.FavoriteIssueRequest;
import feed.ArticleFlowData;
import feed.FeedItemModel;
import model.Article;
import app.model.ArticleReference;
import app.parsing.ArticleParser;
import app.search2.SearchResultsAdapter;
import app.search2.SearchResultBatch;

public final class ChainedFunction implements io.reactivex.functions.Function {
    public final int kind;
    public final Object argument;

    public ChainedFunction(int i, Object obj) {
        this.kind = i;
        this.argument = obj;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        Object obj2 = this.argument;
        switch (i) {
            case 0: {
                NewspaperView owner = (NewspaperView) obj2;
                Boolean isPinned = (Boolean) obj;
                String pendingArticleId = NewspaperView.pendingArticleId;
                owner.getClass();

                // Resolves the service from the current item's service name; subscribeOn(io) makes
                // the request run on RxJava's io scheduler instead of the subscribing thread.
                return new FavoriteIssueRequest().execute(owner.serviceCatalog.getService(owner.currentItem.getServiceName()), owner.catalogItem, isPinned).subscribeOn(io.reactivex.schedulers.Schedulers.io());
            }
            case 1: {
                JsonArray articleServerRecords = (JsonArray) obj2;
                List flowItems = (List) obj;
                // With no server records the list comes back untouched, display options included.
                if (articleServerRecords.size() > 0) {
                    HashMap serverArticleMap = new HashMap(articleServerRecords.size());
                    for (JsonElement element : articleServerRecords) {
                        // A record that lacks Id or fails to parse is logged and skipped, and the
                        // other records still go into the map.
                        try {
                            serverArticleMap.put(element.getAsJsonObject().get("Id").getAsString(), ArticleParser.parse(element.getAsJsonObject()));
                        } catch (Exception e2) {
                            timber.log.Timber.e(e2);
                        }
                    }

                    Iterator it2 = flowItems.iterator();
                    while(it2.hasNext()) {
                        FeedItemModel item = (FeedItemModel)it2.next();
                        if (item instanceof ArticleFlowData) {
                            ArticleFlowData articleFlowData = (ArticleFlowData)item;
                            // Only articles with a non-null relatedArticles list receive matches;
                            // a reference whose id has no parsed record adds nothing.
                            if (articleFlowData.article.relatedArticles != null) {
                                Iterator it3 = articleFlowData.article.references.iterator();
                                while(it3.hasNext()) {
                                    ArticleReference reference = (ArticleReference)it3.next();
                                    if (serverArticleMap.containsKey(reference.id)) {
                                        Article article = (Article)serverArticleMap.get(reference.id);
                                        if (article != null) {
                                            article.setEllipsisConfig(reference.ellipsisConfig);
                                            articleFlowData.article.relatedArticles.add(article);
                                        }
                                    }
                                }
                            }
                            // Every ArticleFlowData gets these display options once any server
                            // records exist, whether or not a related article was added.
                            articleFlowData.displayOptions = new ArticleFlowData.DisplayOptions(false, false, false, false, true, true, true);
                        }
                    }
                }
                return flowItems;
            }
            default: {
                SearchResultsAdapter owner = (SearchResultsAdapter) obj2;
                List results = (List)obj;
                SearchResultsAdapter.SearchResultsState searchResultBatch = owner.results;
                // Overwrites the suggestions on the adapter's existing state object, so the
                // returned value is the same instance the adapter holds.
                searchResultBatch.data.suggestions = results;
                return searchResultBatch;
            }
        }
    }
}
