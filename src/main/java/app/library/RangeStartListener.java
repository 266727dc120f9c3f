/*
 * When a range element starts, builds a Range from its From and To attributes, makes it the shared
 * reference's current value for later text listeners, and appends it to the ranges list. A missing
 * or non-numeric attribute throws NumberFormatException.
 */
package app.library;

import android.sax.StartElementListener;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import app.dialogs.MutableRef;
import app.pdf.Range;

public final class RangeStartListener implements StartElementListener {
    public final MutableRef r;
    public final List ranges;
    public RangeStartListener(MutableRef r, ArrayList ranges) {
        this.r = r;
        this.ranges = ranges;
    }

    @Override public void start(Attributes attrs) {
        Range range = new Range();
        MutableRef ref = this.r;
        ref.value = range;

        range.from = Integer.parseInt(attrs.getValue("From"));

        ((Range) ref.value).to = Integer.parseInt(attrs.getValue("To"));

        Range cur = (Range) ref.value;
        ranges.add(cur);
    }
}
