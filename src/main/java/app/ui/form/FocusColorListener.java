/*
 * Focus listener for a LabeledEditTextLayout that animates a color over 500 ms. Gaining focus runs
 * from white to the main green, and losing it runs back. An ArgbEvaluator blends each channel, and
 * every frame goes to a ColorUpdateListener built around the same layout.
 */
package app.ui.form;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;

public final class FocusColorListener
implements View.OnFocusChangeListener {
    public final LabeledEditTextLayout layout;

    public FocusColorListener(LabeledEditTextLayout labeledEditTextLayout) {
        this.layout = labeledEditTextLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int defaultState = LabeledEditTextLayout.DEFAULT_STATE;
        LabeledEditTextLayout layout = this.layout;
        int white = layout.getResources().getColor(R.color.white);
        int green = layout.getResources().getColor(R.color.pressreader_main_green);
        // The two ends swap with hasFocus, so losing focus plays the gain animation in reverse.
        int startColor = hasFocus ? white : green;
        int endColor = hasFocus ? green : white;
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        valueAnimator.addUpdateListener(new ColorUpdateListener(layout));
        valueAnimator.setDuration(500L);
        valueAnimator.start();
    }
}
