/*
 * Base for home feed sections that report isEndReached from the endReached flag, and whose reset
 * only sets the string offset back to "0".
 */
package app.feed3;

import com.evsanor.pressreader.android.core.Service;

public abstract class HomeFeedBase extends BaseFeed {
    public String offset = "0";
    public boolean endReached;

    public HomeFeedBase(Service service) {
        super(service);
    }

    @Override
    public final boolean isEndReached() {
        return endReached;
    }

    @Override
    public final void reset() {
        this.offset = "0";
    }
}
