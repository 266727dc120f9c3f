/*
 * Stores the element text, unchanged and untrimmed, as the issue's coverUrl, overwriting any
 * earlier value.
 */
package app.library;

import android.sax.EndTextElementListener;

final class TextValueListener implements EndTextElementListener
{
    private final IssueModel issue;
    
    TextValueListener(IssueModel m) {
        issue = m;
    }
    
    @Override
    public void end(String body)
    {
        issue.coverUrl = body;
    }
    
}
