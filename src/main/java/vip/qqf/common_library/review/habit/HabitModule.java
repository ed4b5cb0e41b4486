package vip.qqf.common_library.review.habit;

import androidx.fragment.app.Fragment;

import vip.qqf.common.module.QfqFragmentModule;

/**
 * The habit tab of review mode ("QFQ_HABIT", registered by this library's module loader).
 */
public class HabitModule extends QfqFragmentModule {

    @Override
    public Fragment createFragment() {
        return new HabitFragment();
    }
}
