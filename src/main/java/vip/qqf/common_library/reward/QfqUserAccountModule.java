package vip.qqf.common_library.reward;

import androidx.fragment.app.Fragment;

import vip.qqf.common.module.QfqFragmentModule;

/**
 * The tab of the account page QfqUserAccountFragment ("QFQ_USER_ACCOUNT", registered by this
 * library's module loader).
 */
public class QfqUserAccountModule extends QfqFragmentModule {

    @Override
    public Fragment createFragment() {
        return new QfqUserAccountFragment();
    }
}
