/*
 * Feeds each frame of a ValueAnimator into the held layout's background, so the animator has to
 * produce color ints.
 */
package app.ui.form;

import android.animation.ValueAnimator;

import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;

/** Each step of a field's focus animation colours the field's background. */
public final class ColorUpdateListener
implements ValueAnimator.AnimatorUpdateListener {
    public final LabeledEditTextLayout layout;

    public ColorUpdateListener(LabeledEditTextLayout labeledEditTextLayout) {
        this.layout = labeledEditTextLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The value is cast to Integer, so an animator built with ofFloat would throw
        // ClassCastException here.
        this.layout.setBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
