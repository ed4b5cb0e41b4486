/*
 * Shows the withdrawal help page as a dialog-styled activity. It applies the ad dialog setup with
 * a dimmed "#B3000000" background before inflating its layout. The close icon simply finishes the
 * activity.
 */
package vip.qqf.common_library.reward;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import ran7.tcla8.yuqgue.tool.activity.base.QfqBaseActivity;

import app.stats.AdUtils;

import vip.qqf.common_library.R;

public class QfqWithdrawHelpDialog extends QfqBaseActivity
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AdUtils.showAdDialog(this, false, "#B3000000", true);
        setContentView(R.layout.activity_qfq_withdraw_help);
        trackHelpStep(0.5397055F);

        View view = findViewById(R.id.iv_close);
        view.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view)
    {
        finish();
    }

    public static float trackHelpStep(float value)
    {
        return 0.24986929F;
    }

    public static String helpTag(long value)
    {
        return "Dfqhloffe";
    }
}
