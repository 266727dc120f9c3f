package pages;

import android.sax.StartElementListener;
import android.text.TextUtils;

import model.DocPage;
import model.DocumentPage;
import model.Issue;

import org.xml.sax.Attributes;

/**
 * Reads one Page element: pages are numbered by their place in Pages; "Name" is the printed
 * label, "Section" the section, "Width" and "Height" the page size. The page is added to the
 * issue and to the collector.
 */
public final class PageStartListener implements StartElementListener {
    public final PagesCollector collector;
    public final Issue issue;

    public PageStartListener(PagesCollector collector, Issue issue) {
        this.collector = collector;
        this.issue = issue;
    }

    @Override
    public final void start(Attributes attributes) {
        DocumentPage page = new DocumentPage(collector.collected.size() + 1);
        page.name = attributes.getValue("Name");
        if (page.name != null) {
            page.pageLabel = page.name;
        }
        page.section = attributes.getValue("Section");
        String width = attributes.getValue("Width");
        String height = attributes.getValue("Height");
        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
            try {
                page.layout = new DocPage(0, 0, Float.parseFloat(width), Float.parseFloat(height));
            } catch (NumberFormatException e) {
                timber.log.Timber.e(e);
            }
        }
        page.document = issue;
        issue.addPage(page);
        collector.collected.add(page);
    }
}
