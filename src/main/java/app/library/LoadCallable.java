/*
 * Callable behind an issue Single. It refreshes the display title, loads the article index when
 * none is cached or a reload is requested, stores the index's page count in status, and returns
 * the index.
 */
package app.library;

import model.Issue;

import java.util.concurrent.Callable;

final class LoadCallable implements Callable<Object>
{
    private final MyLibraryItem owner;
    
    private final boolean refresh;
    
    public LoadCallable(MyLibraryItem item, boolean z) {
        owner = item;
        refresh = z;
    }
    
    public Object call()
    {
        MyLibraryItem item = owner;
        item.updateDisplayTitle();
        
        if (item.articleIndex == null || refresh) {
            item.articleIndex = Issue.load(item);
            
            Issue paramArticleIndex = item.articleIndex;
            // A failed load leaves a null index and a status of 0. An index with 24 pages gives
            // status 24.
            item.status = (paramArticleIndex != null) ? paramArticleIndex.getPages(false).size() : 0;
        }
        
        return item.articleIndex;
    }
}
