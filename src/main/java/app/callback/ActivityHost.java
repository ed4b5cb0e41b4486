package app.callback;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Hands out the activity, and the fragment if any, that shows a page.
 */
public interface ActivityHost {
    Activity getCurrentActivity();

    Fragment getCurrentFragment();
}
