/*
 * Turns a failed home feed load into a one-item list holding an EmptyStateItem, after logging the
 * error under HomeFeedProvider. A failure while loading forward (direction 1) also marks the
 * provider exhausted, which makes its isEndReached true.
 */
package app.feed3;

import feeditems.EmptyStateItem;
import logging.Logger;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class HomeFeedErrorHandler implements Function {
    public final int direction;
    public final HomeFeedProvider provider;

    public HomeFeedErrorHandler(HomeFeedProvider provider, int direction) {
        this.provider = provider;
        this.direction = direction;
    }

    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        HomeFeedProvider homeFeedProvider = this.provider;
        Logger.Tree tree = Logger.tree;
        tree.tag("HomeFeedProvider");
        tree.log(th);
        if (this.direction == 1) {
            homeFeedProvider.exhausted = true;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(new EmptyStateItem());
        return arrayList;
    }
}
