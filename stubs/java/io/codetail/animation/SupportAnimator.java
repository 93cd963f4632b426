package io.codetail.animation;

import android.animation.Animator;
import android.view.animation.Interpolator;

/**
 * Stand-in for the CircularReveal library (not served by any registry):
 * wraps the framework's circular reveal animator.
 */
public class SupportAnimator {
    private Animator animator;

    SupportAnimator(Animator animator) {
        this.animator = animator;
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    public void start() {
        animator.start();
    }
}
