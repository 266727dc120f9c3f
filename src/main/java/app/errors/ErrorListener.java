package app.errors;

import android.sax.EndTextElementListener;

import api.JustAddedFilterFactory;

/**
 * Keeps the text of an answer's error element: kind 1 in a gifted-access holder
 * (GiftedAccessTask).
 */
public final class ErrorListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public ErrorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end(String body) {
        ((JustAddedFilterFactory.Holder) target).error = body;
    }
}
