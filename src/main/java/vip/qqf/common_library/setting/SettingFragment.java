/*
 * Settings menu fragment built on the user-center base class. getItemList builds the rows and adds
 * a settings row only for VIP users; onItemListClicked runs the base handling and then opens the
 * settings activity for that row. onCreateView shows the launcher icon as a logo and counts quick
 * taps on it to open the info page.
 */
package vip.qqf.common_library.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;

import ran8.yohten1.hftipcxgr.info.QfqInfoActivity;
import ran8.yohten1.hftipcxgr.settings.QfqSettingsActivity;
import ran8.yohten1.hftipcxgr.user.BaseUserCenterFragment;

import app.context.MenuItem;
import app.stats.AdUtils;

import vip.qqf.common.utils.QfqResourceUtil;
import vip.qqf.common.utils.QfqSystemUtil;
import vip.qqf.common_library.R;

public class SettingFragment extends BaseUserCenterFragment {

    public static SettingFragment newInstance() {

        Bundle args = new Bundle();

        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public ArrayList<MenuItem> getItemList() {
        ArrayList<MenuItem> itemList = new ArrayList<>();
        // The version row's fourth argument carries "V" plus the app's version name; the other
        // rows pass an empty string.
        itemList.add(new MenuItem("当前版本", "version", R.drawable.user_coin_version, "V" + QfqSystemUtil.getVersionName(getActivity())));
        itemList.add(new MenuItem("隐私政策", "privacy", R.drawable.user_coin_privacy, ""));
        itemList.add(new MenuItem("用户协议", "agreement", R.drawable.user_coin_agreement, ""));
        itemList.add(new MenuItem("意见反馈", "feedback", R.drawable.user_coin_feedback, ""));

        if (AdUtils.isVipUser()){
            itemList.add(new MenuItem("功能设置", "settings", R.drawable.user_coin_settings, ""));
        }
        return itemList;
    }

    @Override
    public void toogleCheckedChannelView() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_setting;
    }

    private long clickLogoTime;
    private long clickLogoCount;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        ImageView ivLogo = (ImageView) findViewById(R.id.iv_logo);

        // Looks up the mipmap by name; 0 means it was not found, and then the layout's own image
        // stays.
        int iconId = QfqResourceUtil.getMipmapId(getContext(), "ic_launcher");

        if (iconId != 0) {
            ivLogo.setImageResource(iconId);
        }

        // 15 quick taps on the logo open the info page
        ivLogo.setOnClickListener(v -> {
            // A tap more than 800 ms after the previous one restarts the count at 1; because
            // clickLogoTime starts at 0, the first tap always does this. Reaching 15 resets the
            // count to 0 before the page opens.
            if (System.currentTimeMillis() - clickLogoTime > 800) {
                clickLogoCount = 1;
            } else {
                clickLogoCount++;

                if (clickLogoCount == 15) {
                    clickLogoCount = 0;
                    QfqInfoActivity.open(getContext());
                }
            }

            clickLogoTime = System.currentTimeMillis();
        });
    }

    @Override
    public void onItemListClicked(String id) {
        super.onItemListClicked(id);

        if ("settings".equals(id)) {
            startActivity(new Intent(getContext(), QfqSettingsActivity.class));
        }
    }
}
