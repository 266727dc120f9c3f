/*
 * Builds the articles/GetItems request from a set of article ids and returns it as an Rx Single.
 * It also defines ItemKey, a label paired with an article. EventConsumer kind 0 appends ItemKeys
 * to the static pending list.
 */
package app.api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import model.Article;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class ArticleItemsApi {
    /**
     * Static list shared by every caller; EventConsumer kind 0 appends an ItemKey to it for each
     * Article it receives.
     */
    public final static ArrayList pending = new ArrayList<ItemKey>();
    /**
     * Returns the request's toObservable result. extraParams may be null; its entries are added
     * after the fixed parameters, so a key such as viewType is passed to addParam a second time.
     */
    public final static io.reactivex.Single getItems(Service service, HashSet articleIds, String viewType, Map extraParams) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = articleIds.iterator();

        // Puts a comma after every id: ids {a, b} give "a,b," and an empty set gives an empty
        // string. HashSet iteration order is unspecified, so the ids may appear in any order.
        while(iterator.hasNext()) {
            String articleId = (String)iterator.next();
            builder.append(articleId);
            builder.append(",");
        }

        ApiRequest request = new ApiRequest(service, "articles/GetItems");
        request.addParam("articles", builder.toString());
        request.addParam("pages", "");
        request.addParam("options", "1");
        request.addParam("comment", "LatestByAll");
        request.addParam("viewType", viewType);
        if (extraParams != null) {
            iterator = extraParams.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                request.addParam(key, (String)extraParams.get(key));
            }
        }

        return request.toObservable();
    }

    /**
     * Two keys are equal when their labels are equal and the other key's article getKey() equals
     * this article's key field.
     */
    public static final class ItemKey{

        public final String label;
        public final Article article;
        public ItemKey(Article article, String label) {
            this.label = label;
            this.article = article;
        }

        public boolean equals(Object o) {
            if(this == o) {
                return true;
            } else if(o != null && ItemKey.class == o.getClass()) {
                ItemKey itemKey = (ItemKey)o;
                if(!itemKey.label.equals(this.label)) {
                    return false;
                } else {
                    return itemKey.article.getKey().equals(this.article.key);
                }
            } else {
                return false;
            }
        }
    }
}
