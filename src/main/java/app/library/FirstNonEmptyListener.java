/*
 * Stores the element text in the shared string reference only while that reference holds null or
 * an empty string. The first non-empty value therefore wins, and later elements are ignored.
 */
package app.library;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.dialogs.MutableRef;

final class FirstNonEmptyListener implements EndTextElementListener
{
    private final MutableRef<String> holder;
    
    FirstNonEmptyListener(MutableRef<String> r) {
        holder = r;
    }
    
    @Override
    public void end(String body)
    {
        MutableRef<String> r = holder;
        
        if (TextUtils.isEmpty(r.value)) {
            r.value = body;
        }
    }
    
}
