package app.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * A page range of a partial (PDF) download: pages from..to and the URLs of its parts, as the
 * activation answer lists them under PartialDownloadUrls/PageRange.
 */
public class Range {
    /** First page of the range (the From attribute). */
    public int from;

    /** Last page of the range (the To attribute). */
    public int to;

    /** Download URLs of the range, in the order received. */
    public final List<String> texts = new ArrayList<>();
}
