/*
 * Base for Filterable search list adapters; its reset() hook does nothing unless a subclass
 * overrides it.
 */
package app.search2;

import android.widget.BaseAdapter;
import android.widget.Filterable;

public abstract class SearchBaseAdapter extends BaseAdapter implements Filterable {

    public void reset() {

    }
}
