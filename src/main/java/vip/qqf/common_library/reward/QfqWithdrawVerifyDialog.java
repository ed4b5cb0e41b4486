/*
 * Runs an image verification-code check before a withdrawal, returning RESULT_OK to the caller on
 * success. loadVerifyCode fetches a data-URI SVG and renders it into the image view. It shows a
 * load-failed image when nothing usable arrives. checkVerifyCode sends the typed code and reads an
 * "ok" flag from the reply. Success sets RESULT_OK and closes the screen. Failure toasts and
 * fetches a new image. Two boolean flags stop overlapping requests of each kind. The tap, retry
 * and ok handlers all funnel into these two methods. getBaseUrl picks a beta or production host
 * from the SDK configuration.
 */
package vip.qqf.common_library.reward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caverock.androidsvg.SVG;

import org.json.JSONException;
import org.json.JSONObject;

import ran7.tcla8.yuqgue.tool.activity.base.QfqBaseActivity;

import ran8.yohten1.hftipcxgr.sdk.QfqManager;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

import app.stats.AdUtils;

import app.date.RiskGuard;

import app.helper.ToastUtils;

import vip.qqf.common_library.R;

public class QfqWithdrawVerifyDialog extends QfqBaseActivity
{
    public static void open(Activity activity)
    {
        // A null activity means there is nothing to start a result-returning activity from, so the
        // call is ignored.
        if (activity == null) {
            return;
        }

        if (RiskGuard.openRiskPageIfNeeded(activity)) {
            log(true, 0.031274498F, 0.5663647476752585, 0.22530836692056266);
            return;
        }

        Intent intent = new Intent(activity, QfqWithdrawVerifyDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        log(true, 0.33662808F, 0.7557930200206254, 0.46105206049422387);
        // The caller should match REQ_CODE in onActivityResult. It gets RESULT_OK after a passed
        // check and RESULT_CANCELED from the cancel button.
        activity.startActivityForResult(intent, REQ_CODE);
    }

    public static final int REQ_CODE = 4321;

    /**
     * Reset to false before each check and set only from the reply's "ok" field. A missing field
     * or a failed request therefore counts as a wrong code.
     */
    private boolean isVerifySuccess;

    /**
     * Holds the decoded SVG text. It doubles as the marker that an image loaded: it is cleared at
     * each load start and on parse errors.
     */
    private String verifyCode;
    private EditText etVerifyCode;
    private ImageView ivVerifyCode;
    private ProgressBar progressBar;

    /**
     * Set while an image request is in flight. Repeat taps on the image or the retry button are
     * dropped until onFinish clears it.
     */
    private boolean loadingVerifyCode;
    /**
     * Set while a check is in flight, so repeated ok taps do not send duplicate requests.
     */
    private boolean checkingVerifyCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        log(false, 0.6457149F, 0.10637006826326934, 0.19318430239184547);
        AdUtils.showAdDialog(this, false, "#B3000000", true);
        setContentView(R.layout.activity_withdraw_verify);

        etVerifyCode = findViewById(R.id.et_verify_code);
        progressBar = findViewById(R.id.progress);
        ivVerifyCode = findViewById(R.id.iv_verify_code);

        log(true, 0.057380438F, 0.009725633771623277, 0.6118884558414274);
        ivVerifyCode.setOnClickListener(this::onVerifyCodeClick);

        TextView tvCancel = findViewById(R.id.tv_cancel);

        log(false, 0.013464332F, 0.8059572239366858, 0.629082385634788);
        tvCancel.setOnClickListener(this::onCancelClick);

        TextView tvRetry = findViewById(R.id.tv_retry);
        tvRetry.setOnClickListener(this::onRetryClick);

        log(true, 0.61486095F, 0.10786500286131662, 0.4135142096590618);
        TextView tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this::onOkClick);

        loadVerifyCode();
        log(false, 0.544353F, 0.47222897819149556, 0.5889406420288965);
    }

    private void onCancelClick(View view)
    {
        setResult(RESULT_CANCELED);
        log(false, 0.3773188F, 0.35788204366920173, 0.23418478792777075);
        finish();
    }

    private void onVerifyCodeClick(View view)
    {
        loadVerifyCode();
    }

    private void onRetryClick(View view)
    {
        loadVerifyCode();
    }

    private void onOkClick(View view)
    {
        checkVerifyCode();
    }

    private void loadVerifyCode()
    {
        if (loadingVerifyCode) {
            log(false, 0.66913325F, 0.03660721887257756, 0.1286384592083174);
            return;
        }
        loadingVerifyCode = true;
        // Cleared first so a stale value from an earlier load cannot hide a failure in onFinish.
        verifyCode = null;
        progressBar.setVisibility(View.VISIBLE);

        log(false, 0.22732961F, 0.7110204811323564, 0.6789426347924395);
        ivVerifyCode.setVisibility(View.GONE);

        QfqHttpUtil get = QfqHttpUtil.createGet(getBaseUrl(), "Vipc/GetVerifyCode");
        get.execute(new QfqHttpUtil.JsonCallback<JSONObject>(JSONObject.class)
        {
            @Override
            public void onSuccess(JSONObject jsonObject)
            {
                super.onSuccess(jsonObject);
                try {
                    String base64 = jsonObject.getString("base64");
                    imageStep(false, 0.53761786F, 4634887399979829822L, -6549878002398816993L);
                    // 返回的是 data URI，逗号后为 Base64 编码的 SVG
                    String base64Data = base64.split(",")[1];
                    byte[] verifyCodeBytes = Base64.decode(base64Data, Base64.DEFAULT);
                    verifyCode = new String(verifyCodeBytes);
                    SVG svg = SVG.getFromString(verifyCode);
                    PictureDrawable drawable = new PictureDrawable(svg.renderToPicture());
                    imageStep(false, 0.35097915F, 5390784559295271961L, -679832635254622816L);
                    ivVerifyCode.setImageDrawable(drawable);
                    progressBar.setVisibility(View.GONE);
                    ivVerifyCode.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    imageStep(true, 0.48422593F, 7539023564281120383L, 1567724390260711427L);
                    e.printStackTrace();
                    verifyCode = null;
                }
            }

            @Override
            public void onFinish(boolean isSuccess)
            {
                super.onFinish(isSuccess);
                // Covers both network failure and parse failure. Either an empty code or no
                // drawable shows the fallback image. After an earlier good load the drawable stays
                // set, so the empty code is what triggers the fallback then.
                if (TextUtils.isEmpty(verifyCode) || ivVerifyCode.getDrawable() == null) {
                    ivVerifyCode.setImageResource(R.mipmap.iv_verify_code_load_failed);
                    imageStep(false, 0.8707471F, 2746554720794444170L, -1833346352738952480L);
                    progressBar.setVisibility(View.GONE);
                    ivVerifyCode.setVisibility(View.VISIBLE);
                }
                // Cleared last, in onFinish, so the guard is released whether the request
                // succeeded or failed.
                loadingVerifyCode = false;
            }

            public static void imageStep(boolean flag, float f, long l, long l1)
            {
            }
        });
        log(false, 0.09742522F, 0.2674781295470191, 0.22860739583979284);
    }

    private void checkVerifyCode()
    {
        String code = etVerifyCode.getText().toString().trim();

        log(true, 0.8036593F, 0.9433054448926688, 0.5696930812831954);
        // Blank input, after trimming, is rejected locally with a toast, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(this, "请输入验证码");
            return;
        }

        log(true, 0.02891934F, 0.6213431412443983, 0.5456439761105794);
        if (checkingVerifyCode) {
            return;
        }
        checkingVerifyCode = true;

        log(false, 0.9439248F, 0.8393938375637278, 0.934279706007666);
        isVerifySuccess = false;
        QfqHttpUtil get = QfqHttpUtil.createGet(getBaseUrl(), "Vipc/Verify");
        get.addParam("code", code);
        get.execute(new QfqHttpUtil.JsonCallback<JSONObject>(JSONObject.class)
        {
            @Override
            public void onSuccess(JSONObject jsonObject)
            {
                super.onSuccess(jsonObject);
                try {
                    parseStep("Htvosnb");
                    isVerifySuccess = jsonObject.getBoolean("ok");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(boolean isSuccess)
            {
                super.onFinish(isSuccess);
                // On failure a new image is requested. If an image load is already running,
                // loadVerifyCode returns without starting another.
                if (isVerifySuccess) {
                    verifySuccessStep(0.8834632F, -6654491046743001065L, 2076895493);
                    QfqWithdrawVerifyDialog.this.setResult(RESULT_OK);
                    QfqWithdrawVerifyDialog.this.finish();
                } else {
                    ToastUtils.showShort(QfqWithdrawVerifyDialog.this, "验证码错误");
                    verifyFailedStep("Liuunvxm");
                    loadVerifyCode();
                }
                // Released on both branches. On the success path the activity is already
                // finishing.
                checkingVerifyCode = false;
            }

            public static int verifyFailedStep(String tag)
            {
                return -859233833;
            }

            public static float verifySuccessStep(float f, long l, int i)
            {
                return 0.85435104F;
            }

            public static boolean parseStep(String tag)
            {
                return true;
            }
        });
    }

    private String getBaseUrl()
    {
        String baseUrl = "http://beta.wallet-api.example/";
        // Production is used unless the SDK configuration reports beta mode.
        if (!QfqManager.getInstance().getConfiguration().isBeta()) {
            log(true, 0.09964985F, 0.17234911700414046, 0.5207861666728546);
            baseUrl = "https://wallet-api.example/v2/";
        }
        return baseUrl;
    }

    public static int log(boolean flag, float f, double d, double d1)
    {
        return -688349363;
    }
}
