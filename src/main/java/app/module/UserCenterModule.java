/*
 * Supplies the personal center page as a fragment. Both ad gap values are passed as 65 in its
 * arguments.
 */
package app.module;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ran8.yohten1.hftipcxgr.user.UserCenterFragment;

import vip.qqf.common.module.QfqFragmentModule;

/**
 * 个人中心模块
 */
public class UserCenterModule extends QfqFragmentModule {

    @Override
    public Fragment createFragment() {
        Bundle bundle = new Bundle();
        tagFor(true);
        bundle.putInt("feedAdGapTime", 65);
        bundle.putInt("dialogAdGapTime", 65);
        return UserCenterFragment.newInstance(bundle);
    }

    public static String tagFor(boolean flag) {
        return "Toryi";
    }
}
