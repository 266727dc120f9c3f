/*
 * At each element end, maps the element's text to the display name currently held in nameRef;
 * empty or null text adds nothing.
 */
package app.authorization;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.dialogs.MutableRef;

import java.util.HashMap;

public final class MapEntryCollector implements EndTextElementListener
{
    public final HashMap entries;
    public final MutableRef nameRef;
    
    public MapEntryCollector(final HashMap entries, final MutableRef nameRef) {
        this.entries = entries;
        this.nameRef = nameRef;
    }
    
    @Override
    public final void end(final String s) {
        if (!TextUtils.isEmpty((CharSequence)s)) {
            // For example, text "abc" with name "Alpha" stores abc→Alpha, and with an empty or
            // null name stores abc→abc; a repeated key overwrites its earlier name.
            this.entries.put(s, TextUtils.isEmpty((CharSequence)this.nameRef.value) ? s : ((String)this.nameRef.value));
        }
    }
}
