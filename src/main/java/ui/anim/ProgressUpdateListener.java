/*
 * Turns each animator frame's float fraction into a rotation angle for the owning ProgressSpinner:
 * one full turn per unit, offset by START_DEGREES.
 */
package ui.anim;

import android.animation.ValueAnimator;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressSpinner owner;

    public ProgressUpdateListener(ProgressSpinner owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        // The animator must produce Float values; e.g. 0.25 gives 90 degrees plus START_DEGREES.
        float progress = (Float) anim.getAnimatedValue();
        ProgressSpinner.setAngle(this.owner, progress * 360.0F + ProgressSpinner.START_DEGREES);
    }
}
