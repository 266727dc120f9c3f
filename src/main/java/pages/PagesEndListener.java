package pages;

import android.sax.EndElementListener;

/**
 * At the end of the Pages element, publishes the pages read so far as the collector's pages.
 */
public final class PagesEndListener implements EndElementListener {
    public final PagesCollector collector;

    public PagesEndListener(PagesCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void end() {
        collector.pages = collector.collected;
    }
}
