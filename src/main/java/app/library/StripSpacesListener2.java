/*
 * Stores the element text as the issue's qualifier with all whitespace stripped, so " a b\n"
 * becomes "ab".
 */
package app.library;

import android.sax.EndTextElementListener;

final class StripSpacesListener2 implements EndTextElementListener
{
    private final IssueModel issue;
    
    StripSpacesListener2(IssueModel m) {
        issue = m;
    }
    
    @Override
    public void end(String body)
    {
        issue.qualifier = body.replaceAll("\\s", "");
    }
    
}
