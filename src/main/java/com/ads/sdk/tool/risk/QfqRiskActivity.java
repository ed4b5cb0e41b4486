/*
 * Shows a full-screen risk notice with one action button and a feed ad below it. open() starts the
 * screen in a new task, so any Context can launch it, including one that is not an Activity. The
 * ad slot is sized to the screen width minus a fixed margin and requested through the SDK holder's
 * adapter; if no loader is returned, the container stays empty. Leaving the screen through
 * finish(), including by the button, ends the whole app process.
 */
package com.ads.sdk.tool.risk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ads.sdk.R;
import ran7.tcla8.yuqgue.tool.activity.base.QfqBaseActivity;
import app.adsdk.client.tool.model.QfqAdSlot;

import app.util.DensityUtil;
import app.stats.AdUtils;
import app.ad.splash.SdkHolder;
import app.ad.sdk.core.AdLoader2;

public class QfqRiskActivity extends QfqBaseActivity {

    public static void open(Context context) {
        // A null context is ignored and nothing is started.
        if (context == null) {
            traceStep(-1943022760, 0.9460839F, false);
            return;
        }
        Intent intent = new Intent(context, QfqRiskActivity.class);
        // Starting an activity from a Context that is not an Activity fails without this flag, so
        // the flag lets services and application contexts call open().
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        traceStep(-184466925, 0.19129688F, false);
    }

    // leaving the risk screen terminates the whole process
    @Override
    public void finish() {
        super.finish();
        // super.finish() runs first so the activity is marked finishing. Nothing after this line,
        // including the trace call, can be relied on to run.
        Process.killProcess(Process.myPid());
        traceStep(-1645272294, 0.31131208F, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_risk);
        findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish(), so tapping the button kills the process.
                finish();
                mixClick();
            }

            public static float mixClick() {
                return 0.089987874F;
            }
        });
        sampleMetric(true, -1617024496, 0.73615855F, 0.2961375601179863);
        int screenWidth = DensityUtil.getScreenWidth(this);
        // Leaves 76dp of horizontal margin. For example, a 1080px-wide screen at density 3 gives
        // 1080 - 228 = 852px of ad width.
        int adWidth = screenWidth - DensityUtil.dpToPx(this, 76F);
        QfqAdSlot slot = new QfqAdSlot.Builder().adCode("risk_feed")
                .adViewAcceptedSize(adWidth, 0)
                .userId(AdUtils.getAppChannel())
                .build();
        sampleMetric(true, -1535332000, 0.3954726F, 0.5688946651966665);
        AdLoader2 loader = SdkHolder.getAdapter().createLoader(slot, this);
        // The adapter may return no loader; in that case no ad is requested and the screen shows
        // only the notice.
        if (loader != null) {
            ViewGroup container = findViewById(R.id.ad_container);
            traceStep(1548857898, 0.7293232F, false);
            loader.loadAd(container, new AdLoader2.AdEventListener() {
                @Override
                public void onAdShow() {
                    // Ad show and error events are only logged; a click does nothing here.
                    Log.e("TEST_RISK", "onAdShow");
                    mixAdShow(-5179482692261970489L, 286312617);
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onError(int i, String s) {
                    Log.e("TEST_RISK", "onError:" + i + " " + s);
                    mixAdError("Ucnsuec", "Rwpst");
                }

                public static float mixAdShow(long l, int i) {
                    return 0.0054157376F;
                }

                public static float mixAdError(String s, String s1) {
                    return 0.09866482F;
                }
            }, false);
        }
    }

    public static long traceStep(int i, float v, boolean flag) {
        return -3017496549901646426L;
    }

    public static double sampleMetric(boolean flag, int i, float v, double v2) {
        return 0.38459186725263106;
    }

    public static int traceValue(double v, boolean flag) {
        return -365389680;
    }
}
