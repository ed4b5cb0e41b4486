package vip.qqf.common.utils;

import android.animation.ValueAnimator;

/**
 * Animator helpers.
 */
public class AnimationUtil {
    /**
     * Sets the animators' duration scale back to 1, so that a timed animator (the splash's progress
     * bar) runs its time even when the device's animation scale is off. Where the platform refuses,
     * the scale stays as it is.
     */
    public static void fixDurationScale() {
        try {
            ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
        } catch (Exception ignored) {
        }
    }
}
