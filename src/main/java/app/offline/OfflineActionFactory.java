package app.offline;

import android.database.Cursor;

import app.offline.actions.ArticleOfflineAction;
import app.offline.actions.OfflineAction;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Reads the rows of the offline_actions table. */
public final class OfflineActionFactory {
    /** Article actions (a comment, a vote, a bookmark made offline) carry their article in the payload. */
    public static final int TYPE_ARTICLE = 4;

    private OfflineActionFactory() {
    }

    /** The action of the cursor's current row; an article action when type is TYPE_ARTICLE. */
    public static OfflineAction fromCursor(int type, Cursor c) {
        long serviceId = c.getLong(c.getColumnIndexOrThrow("service_id"));
        if (type != TYPE_ARTICLE) {
            return new OfflineAction(type, serviceId);
        }
        String payload = c.getString(c.getColumnIndexOrThrow("payload"));
        JsonObject json = payload == null ? new JsonObject() : JsonParser.parseString(payload).getAsJsonObject();
        return new ArticleOfflineAction(type, serviceId, json);
    }
}
