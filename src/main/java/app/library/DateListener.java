/*
 * Parses the element text as a yyyy-MM-dd date into issueDate on the item held in the shared
 * reference.
 */
package app.library;

import android.sax.EndTextElementListener;

import app.dialogs.MutableRef;
import app.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class DateListener implements EndTextElementListener
{
    private final MutableRef<MyLibraryItem> holder;
    
    DateListener(MutableRef<MyLibraryItem> r) {
        holder = r;
    }
    
    @Override
    public void end(String body)
    {
        MutableRef<MyLibraryItem> r = holder;
        
        try {
            MyLibraryItem item = r.value;
            // A new formatter is built on each call, so no formatter instance is shared between
            // parses. The US locale keeps parsing of the pattern independent of the device locale.
            item.issueDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(body);
        } catch (ParseException e) {
            // Text that does not parse is only logged, and issueDate keeps its previous value.
            Logger.logError(e);
        }
    }
    
}
