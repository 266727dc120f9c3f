/*
 * On each matching element start, puts a new IssueDateInfo into the shared MutableRef, lets
 * IssueDateInfoReader fill it from the attributes, and appends it to the list. After start
 * returns, the ref still holds the newest entry and the list holds the same object, so later
 * writes through the ref reach the listed entry.
 */
package app.api;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class IssueDateInfoCollector implements StartElementListener {
    public final app.dialogs.MutableRef holder;
    public final List issues;

    public IssueDateInfoCollector(app.dialogs.MutableRef ref, ArrayList arrayList) {
        this.holder = ref;
        this.issues = arrayList;
    }

    @Override
    public final void start(Attributes attributes) {
        app.dialogs.MutableRef ref = this.holder;
        // A new object for each element keeps the entries from sharing state.
        ref.value = new IssueDateInfo();
        IssueDateInfoReader.read(ref, attributes);
        this.issues.add((IssueDateInfo) ref.value);
    }
}
