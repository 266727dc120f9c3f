/*
 * Sets isDeleted on the issue from the element text. Only exactly "1" means true, and any other
 * text means false.
 */
package app.library;

import android.sax.EndTextElementListener;

final class FlagVListener implements EndTextElementListener
{
    private final IssueModel issue;
    
    FlagVListener(IssueModel m) {
        issue = m;
    }
    
    @Override
    public void end(String body)
    {
        issue.isDeleted = "1".equals(body);
    }
    
}
