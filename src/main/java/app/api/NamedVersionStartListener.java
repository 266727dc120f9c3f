/*
 * SAX start callback that looks up a VersionEntry by the element's "name" attribute and leaves the
 * result in the MutableRef for later callbacks, or null when the name is not found. For an entry
 * that is found, it records the "version" attribute and empties the entry's entries list.
 */
package app.api;

import android.sax.StartElementListener;

import app.dialogs.MutableRef;
import versions.VersionEntry;

import java.util.AbstractMap;
import java.util.Map;

import org.xml.sax.Attributes;

public final class NamedVersionStartListener implements StartElementListener {

    public final Map versionsByName;
    public final MutableRef holder;

    public NamedVersionStartListener(MutableRef mutableRef, AbstractMap abstractMap) {
        this.holder = mutableRef;
        this.versionsByName = abstractMap;
    }

    public final void start(Attributes attributes) {
        MutableRef mutableRef = this.holder;
        Map map = this.versionsByName;
        String name = attributes.getValue("name");
        String version = attributes.getValue("version");
        Object found = map.get(name);
        mutableRef.value = found;
        if (found != null) {
            VersionEntry versionEntry = (VersionEntry) found;
            // A missing version attribute is stored as an empty string rather than null.
            if (version == null) {
                version = "";
            }
            versionEntry.version = version;
            // The list is cleared while holding its own lock, so the clear does not interleave
            // with other code that locks the same list.
            synchronized (versionEntry.entries) {
                versionEntry.entries.clear();
            }
        }
    }
}
