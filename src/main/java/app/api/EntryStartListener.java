/*
 * SAX start callback that creates an ActivationRequest.Entry named by the "name" attribute and
 * keeps it in the MutableRef. End listeners reading the same ref, such as NameEndListener, can
 * then fill it in. The entry is also appended to the static ActivationRequest.entries list while
 * holding that list's lock.
 */
package app.api;

import android.sax.StartElementListener;

import app.dialogs.MutableRef;

import java.util.LinkedList;

import org.xml.sax.Attributes;

public final class EntryStartListener implements StartElementListener {

    public final MutableRef ref;

    public EntryStartListener(MutableRef mutableRef) {
        this.ref = mutableRef;
    }

    public final void start(Attributes attributes) {
        MutableRef mutableRef = this.ref;
        ActivationRequest.Entry entry = new ActivationRequest.Entry();
        mutableRef.value = entry;
        entry.setName(attributes.getValue("name"));
        LinkedList linkedList = ActivationRequest.entries;
        synchronized (linkedList) {
            linkedList.add((ActivationRequest.Entry) mutableRef.value);
        }
    }
}
