package media.anim.drawable;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;

/**
 * Stand-in for the frame-animation drawable library (not served): plays the frames of an
 * animation-list resource.
 */
public class FrameAnimationDrawable extends AnimationDrawable {

    public FrameAnimationDrawable(Resources resources, int animationListId) {
        AnimationDrawable frames = (AnimationDrawable) resources.getDrawable(animationListId, null);
        for (int i = 0; i < frames.getNumberOfFrames(); i++) {
            addFrame(frames.getFrame(i), frames.getDuration(i));
        }
        setOneShot(frames.isOneShot());
    }
}
