package app.api;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import org.xml.sax.Attributes;

/**
 * Fills the IssueDateInfo held in the ref from the attributes of a &lt;date&gt; element
 * (cid, pages, version); the date itself is the element's text, read by its end listener.
 */
final class IssueDateInfoReader {
    private IssueDateInfoReader() {
    }

    static void read(app.dialogs.MutableRef ref, Attributes attributes) {
        IssueDateInfo info = (IssueDateInfo) ref.value;
        info.cid = attributes.getValue("cid");
        String pages = attributes.getValue("pages");
        if (pages != null) {
            info.pages = Integer.parseInt(pages);
        }
        String version = attributes.getValue("version");
        if (version != null) {
            info.version = Integer.parseInt(version);
        }
    }
}
