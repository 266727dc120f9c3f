/*
 * Read-only view of one issue: its cid, title, issue date, and free and sponsored flags.
 */
package app.dialogs;

import java.util.Date;

public interface IssueInfo {
    String getCid();

    boolean isFree();

    boolean isSponsored();

    Date getIssueDate();

    String getTitle();
}
