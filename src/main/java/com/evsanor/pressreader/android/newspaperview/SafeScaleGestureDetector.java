/*
 * Extends Android's ScaleGestureDetector so that a touch event which makes the superclass throw
 * IllegalArgumentException is logged and reported as unhandled. All other behaviour is inherited
 * unchanged.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import logging.Logger;

public final class SafeScaleGestureDetector extends ScaleGestureDetector {

    public SafeScaleGestureDetector(Context context, OnScaleGestureListener listener) {
        super(context, listener);
    }

    // Logs and ignores invalid pointer data instead of crashing
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Logger.e(e);
        }
        // Reached only after the exception; false tells the caller the event was not consumed.
        return false;
    }
}
