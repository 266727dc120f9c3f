package thumbnails;

import app.dialogs.PageUrlBuilder;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;

/**
 * What a cover thumbnail is asked for: the issue's first page at a width in pixels. Cloned to ask
 * the same cover at another width.
 */
public final class ThumbnailRequest implements Cloneable {
    public final CatalogIssue issue;
    public int width;

    public ThumbnailRequest(CatalogIssue issue) {
        this.issue = issue;
    }

    /** The thumbnail URL parameters: the issue's cid, page 1, its date and versions, and the width. */
    public PageUrlBuilder.Parameters toParams() {
        return new PageUrlBuilder.Parameters(issue.cid, 1, issue.issueDate, null, issue.issueVersion,
                issue.expungeVersion, width, null, null);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
