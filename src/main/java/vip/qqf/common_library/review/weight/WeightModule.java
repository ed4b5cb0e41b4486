package vip.qqf.common_library.review.weight;

import androidx.fragment.app.Fragment;

import vip.qqf.common.module.QfqFragmentModule;

/**
 * The height and weight tab of review mode ("QFQ_WEIGHT", registered by this library's module
 * loader).
 */
public class WeightModule extends QfqFragmentModule {

    @Override
    public Fragment createFragment() {
        return new WeightFragment();
    }
}
