/*
 * Keeps an AnimationState's animating flag in step with an Animator: the flag turns true on start
 * and false on end, while repeat and cancel leave it alone. A cancelled animator still reports
 * end, which clears the flag.
 */
package app.ui;

import android.animation.Animator;

public final class AnimationFlagListener implements Animator.AnimatorListener {
    public final AnimationState owner;

    public AnimationFlagListener(AnimationState animationState) {
        this.owner = animationState;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.animating = false;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.animating = true;
    }
}
