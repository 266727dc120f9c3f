/*
 * Stores the element text unchanged as the issue's remoteId. A later element overwrites it.
 */
package app.library;

import android.sax.EndTextElementListener;

final class ValueVListener implements EndTextElementListener
{
    private final IssueModel issue;
    
    ValueVListener(IssueModel m) {
        issue = m;
    }
    
    @Override
    public void end(String body)
    {
        issue.remoteId = body;
    }
    
}
