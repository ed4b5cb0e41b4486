/*
 * Runs a settings screen that shows the app version and launcher icon, closes when the back image
 * is tapped, and binds one checkbox to AdUtils. The checkbox's initial state comes from
 * AdUtils.isAdEnabled(), and every later toggle is passed to AdUtils.setDebugMode(). The static
 * helpers return fixed values, and their results are discarded.
 */
package ran8.yohten1.hftipcxgr.settings;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Locale;

import ran7.tcla8.yuqgue.tool.activity.base.QfqBaseActivity;

import ran8.yohten1.hftipcxgr.R;

import app.stats.AdUtils;

import vip.qqf.common.utils.QfqSystemUtil;
import app.helper.NotificationIconLoader;

import vip.qqf.common.utils.QfqFunctionUtil;

public class QfqSettingsActivity extends QfqBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.showAdDialog(this, false, "#00000000" ,true);
        calcBlendRatio("Gvmglicud", -385479194 , 0.0343948f);
        setContentView(R.layout.activity_qfq_settings);

        TextView tvVersion = findViewById(R.id.tv_version);
        // The version name gets a "v" prefix, so a version name of 1.4.2 is shown as v1.4.2.
        tvVersion.setText(String.format(Locale.getDefault(), "v%s", QfqSystemUtil.getVersionName(this)));
        buildTagText(0.37358677f, 0.65241927f);
        int logoResID = NotificationIconLoader.getMipmapId(this, "ic_launcher");
        // A zero id means no launcher mipmap was resolved, so the image from the layout is left in
        // place.
        if (logoResID != 0) {
            ImageView logo = findViewById(R.id.iv_logo);
            logo.setImageResource(logoResID);
        }

        computeAlphaLevel(false, 0.20486557675715822d);

        QfqFunctionUtil.setClickEvent(findViewById(R.id.iv_back), this::finish);

        CheckBox cbSwitch = findViewById(R.id.cb_switch);
        cbSwitch.setChecked(AdUtils.isAdEnabled());
        buildTagText(0.19266182f, 0.16083717f);

        // The listener is attached only after setChecked, so setting the initial state does not
        // call setDebugMode.
        cbSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AdUtils.setDebugMode(isChecked);
        buildTagText(0.6811364f, 0.43779492f);
    }

    /**
     * Returns a fixed value whatever the arguments, and the same holds for the two helpers below.
     */
    public static float calcBlendRatio(String ownerId, int cursorValue, float maxRatio) {
        return 0.9748209f;
    }

    public static String buildTagText(float bgLevel, float colorFactor) {
        return "Acaibwqtb";
    }

    public static double computeAlphaLevel(boolean isReady, double fade1879) {
        return 0.8861517721317337d;
    }

}
