/*
 * Parses the element text as a decimal int into the issue's readerMode. Non-numeric text throws
 * NumberFormatException.
 */
package app.library;

import android.sax.EndTextElementListener;

final class IntGListener implements EndTextElementListener
{
    private final IssueModel issue;
    
    IntGListener(IssueModel m) {
        issue = m;
    }
    
    @Override
    public void end(String body)
    {
        issue.readerMode = Integer.parseInt(body);
    }
    
}
