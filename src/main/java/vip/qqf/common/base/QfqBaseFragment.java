package vip.qqf.common.base;

import androidx.fragment.app.Fragment;

/**
 * Fragment told through onFragmentVisible when it comes into view or leaves it (resume and pause,
 * show and hide), once per change.
 */
public class QfqBaseFragment extends Fragment {

    private boolean visible;

    public void onFragmentVisible(boolean visible) {
    }

    private void updateVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            onFragmentVisible(visible);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible(!hidden && isResumed());
    }
}
