/*
 * SAX listener with two roles chosen by source. Source 0 sets isSmartEnabled on the held item,
 * true only for the exact text "1", and skips when no item is held. Any other source writes the
 * text into an ApiSettings value, but only when the text is non-empty, so null or empty text keeps
 * the current value.
 */
package app.library;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.api.ApiSettings;
import app.dialogs.MutableRef;

final class SwitchListener implements EndTextElementListener
{
    private final int source;
    
    private final Object target;
    
    SwitchListener(int source, Object target) {
        this.source = source;
        this.target = target;
    }
    
    @Override
    public void end(String body)
    {
        switch (source)
        {
            default:
            {
                ApiSettings info = (ApiSettings)target;
                if (!TextUtils.isEmpty(body)) {
                    info.value = body;
                }
                return;
            }
            case 0:
            {
                // The cast is unchecked, so for source 0 the target must be a MutableRef of items.
                MutableRef<MyLibraryItem> r = (MutableRef<MyLibraryItem>)target;
                MyLibraryItem item = r.value;
                if (item != null) {
                    item.isSmartEnabled = "1".equals(body);
                }
                return;
            }
        }
    }
}
