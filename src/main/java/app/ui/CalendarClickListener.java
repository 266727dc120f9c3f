/*
 * Click listener with an empty handler: a click it receives changes no state.
 */
package app.ui;

import android.view.View;

import com.evsanor.pressreader.android.view.CalendarView;

public final class CalendarClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = CalendarView.INIT_MARKER;
    }
}
