package u3ba2.u384c.u348c.u3d38.u3ebf.u1c61;

import android.graphics.drawable.AnimationDrawable;

/**
 * Stand-in for the image library's animated drawable, under the name the code uses (kept as
 * written): a frame animation that DragView starts and stops.
 */
public class u648_2 extends AnimationDrawable {
}
