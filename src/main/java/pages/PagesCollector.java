package pages;

import model.DocumentPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the pages of an issue's DocumentInfo while it is parsed. pages stays null until the
 * Pages element has ended, so a document cut short reports no pages.
 */
public final class PagesCollector {
    public final List<DocumentPage> collected = new ArrayList<>();
    public List<DocumentPage> pages;
}
