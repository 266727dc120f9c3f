package app.offline.actions;

import com.google.gson.JsonObject;

/** An offline action on an article; its payload names the article ("article_id"). */
public class ArticleOfflineAction extends OfflineAction {
    public final JsonObject payload;

    public ArticleOfflineAction(int type, long serviceId, JsonObject payload) {
        super(type, serviceId);
        this.payload = payload;
    }
}
