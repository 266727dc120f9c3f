package com.evsanor.pressreader.android.core.catalog;

import java.util.Date;

/**
 * One issue date of a publication, as the server lists it in get-issue-dates
 * (&lt;date cid pages version&gt;yyyy-MM-dd&lt;/date&gt;) or as an order picks it.
 * The date stays null until it is set or parsed.
 */
public class IssueDateInfo {
    public Date date;
    public String cid;
    public int pages;
    public int version;
    /** The issue's revision on the server (a re-published issue gets a new one); 0 when the answer gives none. */
    public int revision;

    public IssueDateInfo() {
    }

    public IssueDateInfo(Date date) {
        this.date = date;
    }

    /** The newspaper's issue: its date, cid and page count. */
    public IssueDateInfo(CatalogIssue newspaper) {
        this(newspaper.issueDate);
        this.cid = newspaper.cid;
        this.pages = newspaper.pageCount;
    }
}
