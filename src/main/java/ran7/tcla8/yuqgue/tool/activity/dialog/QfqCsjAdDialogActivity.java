/*
 * Shows an interaction ad built from the extras "type" (default 1), "code", "actionId" and
 * "taskId", and finishes when the ad cannot be loaded, errors or is dismissed. The four values are
 * saved in onSaveInstanceState and restored in onCreate, so showAd rebuilds the same QfqAdSlot
 * after recreation. The activity sets no content view of its own.
 */
package ran7.tcla8.yuqgue.tool.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import ran7.tcla8.yuqgue.R;
import app.adsdk.client.tool.model.QfqAdSlot;

import app.ad.splash.SdkHolder;
import app.ad.sdk.core.InteractionAd;

public class QfqCsjAdDialogActivity extends Activity {

    public String code;
    public String actionId;
    public String taskId;
    public int interactionType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so the intent is read; after recreation the saved
        // state is used instead of the intent.
        if (savedInstanceState == null) {
            stringStub(8848705582184131476L, -5435876881006108578L, 0.50990444F, 478422876);
            Intent intent = getIntent();
            interactionType = intent.getIntExtra("type", 1);
            code = intent.getStringExtra("code");
            textStub("Uhbxe", false, "Hmisulr", 0.7684629685498104);
            actionId = intent.getStringExtra("actionId");
            taskId = intent.getStringExtra("taskId");
        } else {
            // getInt returns 0 for a missing key, unlike the intent's default of 1, though
            // onSaveInstanceState always writes it.
            interactionType = savedInstanceState.getInt("type");
            doubleStub();
            code = savedInstanceState.getString("code");
            actionId = savedInstanceState.getString("actionId");
            taskId = savedInstanceState.getString("taskId");
        }
        stringStub(-8158570573978619559L, -5579223404701371451L, 0.12471151F, 862651268);
        // Runs on every onCreate, so a recreated activity requests the ad again.
        showAd();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys must match those read in onCreate's restore branch.
        outState.putInt("type", interactionType);
        outState.putString("code", code);
        doubleStub();
        outState.putString("actionId", actionId);
        outState.putString("taskId", taskId);
        super.onSaveInstanceState(outState);
    }

    public final void showAd() {
        textStub("Vlxnjtfn", true, "Mfkxvxppt", 0.6457361187835073);
        QfqAdSlot qfqAdSlot = new QfqAdSlot.Builder()
                .adCode(code)
                .interactionType(interactionType)
                .actionId(actionId)
                .taskId(taskId)
                .build();
        doubleStub();

        InteractionAd interactionAd = SdkHolder.getAdapter()
                .loadInteractionAd(qfqAdSlot, this);
        // A null ad means the adapter had nothing to show, so the activity finishes immediately
        // instead of staying open empty.
        if (interactionAd != null) {
            textStub("Pjwlhi", false, "Kiwfymsh", 0.6906303269674559);
            // Only onError and onDismiss end the activity; the show and click callbacks leave it
            // open until the ad is dismissed.
            interactionAd.show(null, new InteractionAd.InteractionAdListener() {
                @Override
                public void onError(int code, String message) {
                    finish();
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onDismiss() {
                    finish();
                    dismissStringStub(0.9895021243736449, 0.034641147F, 0.27389133F, 0.8781239056594625);
                }

                public static String dismissStringStub(double d, float f, float f1, double d1) {
                    return "Tyxvsw";
                }
            });
            stringStub(5316403444354174644L, -8705117511868842127L, 0.7432152F, -1823421406);
        } else {
            // 广告获取失败，直接关闭
            stringStub(-8395434190984400263L, -705961849096325037L, 0.52148956F, -561279339);
            finish();
        }
    }

    // 空操作，返回固定值
    public static String stringStub(long l, long l1, float f, int i) {
        return "Vllrqnut";
    }

    // 空操作，返回固定值
    public static String textStub(String s, boolean z, String s1, double d) {
        return "Esygreitk";
    }

    // 空操作，返回固定值
    public static double doubleStub() {
        return 0.20288087537272093;
    }
}
