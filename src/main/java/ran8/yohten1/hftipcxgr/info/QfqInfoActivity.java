/*
 * Builds a diagnostics screen with three parts: a text block of app and configuration values, and
 * two JSON trees, one from the updater client's template and one from cached ad info. Every part
 * gets a click handler that copies text to the clipboard. The text block copies as a whole, and
 * each JSON tree copies the right-hand text of the tapped item. Two lines of the text block come
 * from runtime probes: one scans the startup provider's meta-data, the other tries to load a
 * class.
 */
package ran8.yohten1.hftipcxgr.info;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.startup.InitializationProvider;
import androidx.startup.Initializer;

import java.util.Set;

import ran8.yohten1.hftipcxgr.R;
import ran8.yohten1.hftipcxgr.info.lib.JsonRecyclerView;
import ran8.yohten1.hftipcxgr.info.lib.view.JsonItemView;
import ran8.yohten1.hftipcxgr.sdk.QfqManager;

import app.stats.AdUtils;
import app.stats.UpdaterHolder;

import vip.qqf.common.utils.QfqStringUtil;

public class QfqInfoActivity extends AppCompatActivity {

    /**
     * A null context is ignored. NEW_TASK lets a non-activity context, such as the application,
     * start this screen.
     */
    public static void open(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, QfqInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_test);
        TextView tvAppInfo = findViewById(R.id.tv_app_info);
        // Labels are fixed text and need not match their source's name; "appId", for example,
        // shows AdUtils.getAdPosition(). The componentVersion value is a constant, not read at
        // runtime.
        tvAppInfo.setText(new StringBuilder()
                .append("应用信息:")
                .append("\n")
                .append("appId: ").append(AdUtils.getAdPosition())
                .append("\n")
                .append("packageName: ").append(getPackageName())
                .append("\n")
                .append("channelId: ").append(QfqManager.getInstance().getConfiguration().getChannelId())
                .append("\n")
                .append("memberId: ").append(AdUtils.getAppChannel())
                .append("\n")
                .append("token: ").append(AdUtils.getDeviceId())
                .append("\n")
                .append("sdkVersion: ").append(AdUtils.getAdPlacement())
                .append("\n")
                .append("componentVersion: ").append("vip.qqf.component").append("-").append("4.1.7")
                .append("\n")
                .append("hasExAd: ").append(hasExAd())
                .append("\n")
                .append("hasDaemon: ").append(hasDaemon())
                .append("\n")
        );
        setCopyAction(tvAppInfo);
        JsonRecyclerView rvTemplateInfo = findViewById(R.id.rv_template_info);
        rvTemplateInfo.setTextSize(16);
        // If serialization yields null or "", the tree stays unbound but still gets its copy
        // listener below.
        String updateChecker = QfqStringUtil.toJson(UpdaterHolder.getApiClient().getTemplate2());
        if (!TextUtils.isEmpty(updateChecker)) {
            rvTemplateInfo.bindJson(updateChecker);
        }
        setCopyAction(rvTemplateInfo);
        JsonRecyclerView rvAdInfo = findViewById(R.id.rv_ad_info);
        rvAdInfo.setTextSize(16);
        // The same empty check applies to the cached ad info.
        String adInfo = AdUtils.getCachedAdInfo();
        if (!TextUtils.isEmpty(adInfo)) {
            rvAdInfo.bindJson(adInfo);
        }
        setCopyAction(rvAdInfo);
    }

    private void setCopyAction(TextView textView) {
        // The whole displayed text is copied, trailing newline included.
        textView.setOnClickListener(v -> copyTextView(textView, v));
    }

    private void setCopyAction(JsonRecyclerView jsonRecyclerView) {
        // Only value clicks copy, and they copy the item's right-hand text.
        jsonRecyclerView.setOnValueClickListener(this::copyItemText);
    }

    private void copyTextView(TextView textView, View v) {
        copy(textView.getText());
    }

    private void copyItemText(JsonItemView jsonItemView) {
        copy(jsonItemView.getRightText());
    }

    private void copy(CharSequence text) {
        // Without a clipboard service nothing is copied and no toast appears.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    // Looks for a ".tool.NormalInitializer" Initializer registered in the startup provider's meta-data.
    private boolean hasExAd() {
        try {
            // An empty resource string skips the scan, so the result is false.
            String androidxStartup = getString(R.string.androidx_startup);
            ComponentName componentName = new ComponentName(getPackageName(), InitializationProvider.class.getName());
            PackageManager packageManager = getPackageManager();
            // An undeclared provider throws here, and null meta-data throws at keySet(). Both are
            // caught, giving false.
            ProviderInfo providerInfo = packageManager.getProviderInfo(componentName, PackageManager.GET_META_DATA);
            Bundle metaData = providerInfo.metaData;
            if (!TextUtils.isEmpty(androidxStartup)) {
                Set<String> keySet = metaData.keySet();
                for (String key : keySet) {
                    String value = metaData.getString(key, null);
                    // Bundle.getString returns the null default for non-string values, so only
                    // string entries equal to the resource string pass.
                    if (!androidxStartup.equals(value)) {
                        continue;
                    }
                    if (key.endsWith(".tool.NormalInitializer")) {
                        // If this class cannot be loaded, the exception ends the whole scan with
                        // false rather than moving to the next key.
                        Class<?> tool = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(tool)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private boolean hasDaemon() {
        try {
            // Class.forName(String) also initializes the class, so a failing static initializer
            // surfaces as an Error, which this catch does not handle.
            Class.forName("androidx.tool.kit.cp");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
