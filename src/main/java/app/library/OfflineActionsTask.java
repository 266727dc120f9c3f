/*
 * RxJava action that fills per-article statistics for an item along one of two paths chosen at
 * construction. With fromServer set, it reads the stored offline actions of type 4 for the item's
 * service, counts them per article id, and writes each count into the matching article of the
 * loaded index. Otherwise it gathers the page numbers of the given pages into an int array and
 * passes them to loadArticleStats.
 */
package app.library;

import android.database.Cursor;

import app.db.QueryHelper;
import app.di2.AppContext;
import model.Article;
import model.DocumentPage;
import app.offline.OfflineActionFactory;
import app.offline.actions.ArticleOfflineAction;
import app.offline.actions.OfflineAction;
import json.JsonUtils;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OfflineActionsTask
  implements io.reactivex.functions.Action
{
  private final MyLibraryItem issue;
  private final List<DocumentPage> orders;
  private final boolean fromServer;
  
  OfflineActionsTask(MyLibraryItem issue, boolean fromServer, ArrayList<DocumentPage> orders) {
    this.issue = issue;
    this.fromServer = fromServer;
    this.orders = orders;
  }
  
  public void run()
  {
    MyLibraryItem issue = this.issue;
    if (fromServer)
    {
      Service service = AppContext.getInstance().getAccountManager().findService(issue.serviceName);
      
      // When the service is null or anonymous, the query is skipped and article counts stay
      // unchanged.
      if ((service != null) && (!service.isAnonymous()))
      {
        // Both query arguments are bound as strings, the service id and the action type 4.
        Cursor c = QueryHelper.rawQuery("select * from offline_actions where service_id=? and action_type=?", new String[] { String.valueOf(service.id), String.valueOf(4) });
        
        List<OfflineAction> t = new ArrayList<OfflineAction>();
        if (c != null) {
          while (c.moveToNext()) {
            // Each row is built as an action of the same type 4 used in the query filter.
            t.add(OfflineActionFactory.fromCursor(4, c));
          }
          // A null cursor leaves the action list empty, so no counts are written.
          c.close();
        }
        
        // count the pending offline actions per article
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (OfflineAction l : t)
        {
          // This cast relies on the factory returning article actions for type 4.
          ArticleOfflineAction action = (ArticleOfflineAction) l;
          // An action without article_id is counted under the default passed to getString. For
          // example, three actions for article A and one for B give A mapped to 3 and B to 1.
          if (map.containsKey(JsonUtils.getString(action.payload, "article_id", "")))
          {
            map.put(JsonUtils.getString(action.payload, "article_id", ""), map.get(JsonUtils.getString(action.payload, "article_id", "")).intValue() + 1);
          }
          else
          {
            map.put(JsonUtils.getString(action.payload, "article_id", ""), Integer.valueOf(1));
          }
        }
        
        for (Map.Entry<String, Integer> entry : map.entrySet())
        {
          // This needs articleIndex to be loaded already. Ids with no matching article are
          // skipped.
          Article article = issue.articleIndex.findArticle(entry.getKey());
          if (article != null) {
            article.offlineActionCount = entry.getValue();
          }
        }
      }
    }
    else
    {
      List<Integer> indexes = new ArrayList<Integer>();
      for (DocumentPage order : orders) {
        indexes.add(Integer.valueOf(order.number));
      }
      
      // The array keeps list order. For example, pages numbered 2, 5 and 9 give {2, 5, 9}.
      int[] idexes = new int[indexes.size()];
      for (int i = 0; i < indexes.size(); i++)
        idexes[i] = indexes.get(i).intValue();
      issue.loadArticleStats(idexes);
    }
  }
}
