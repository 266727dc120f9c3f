/*
 * Stores the element text as the issue's thumbUrl with every whitespace character removed, inner
 * line breaks included.
 */
package app.library;

import android.sax.EndTextElementListener;

final class StripSpacesListener implements EndTextElementListener
{
    private final IssueModel issue;
    
    StripSpacesListener(IssueModel m) {
        issue = m;
    }
    
    @Override
    public void end(String body)
    {
        issue.thumbUrl = body.replaceAll("\\s", "");
    }
    
}
