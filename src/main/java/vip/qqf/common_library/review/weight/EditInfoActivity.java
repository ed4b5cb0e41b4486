/*
 * Lets the user type one whole number and returns it to the caller as an activity result. The
 * caller passes a hint, the current value and a unit under the three public keys. On confirm, the
 * text is parsed and sent back under KEY_VALUE with RESULT_OK, and the screen closes either way.
 */
package vip.qqf.common_library.review.weight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.stats.AdUtils;

import vip.qqf.common_library.R;

/**
 * 编辑信息
 */
public class EditInfoActivity extends AppCompatActivity {

    public static final String KEY_HINT = "KEY_HINT";
    public static final String KEY_VALUE = "KEY_VALUE";
    public static final String KEY_UNIT = "KEY_UNIT";

    private EditText etValue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.showAdDialog(this, false, "#CC000000", true);
        setContentView(R.layout.activity_edit_info);

        Intent data = getIntent();
        if (data == null) {
            finish();
            return;
        }

        String hint = data.getStringExtra(KEY_HINT);
        int value = data.getIntExtra(KEY_VALUE, 0);
        String unit = data.getStringExtra(KEY_UNIT);

        etValue = findViewById(R.id.et_value);
        etValue.setHint(hint);
        // A value of 0 or below, including the default when KEY_VALUE is absent, leaves the field
        // empty so only the hint shows.
        if (value > 0) {
            etValue.setText(String.valueOf(value));
        }

        TextView tvUnit = findViewById(R.id.tv_unit);
        tvUnit.setText(unit);

        findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClicked);
    }

    private void onConfirmClicked(View v) {
        try {
            // Empty text, or a number too big for an int, throws and skips setResult. A negative
            // entry such as -5 parses and is returned with RESULT_OK.
            int result = Integer.parseInt(etValue.getText().toString());

            Intent data = new Intent();
            data.putExtra(KEY_VALUE, result);
            setResult(RESULT_OK, data);
        } catch (Exception ignore) {
            // 抛异常说明设置无效,无效则由finish自动当作cancel处理
        }

        finish();
    }
}
