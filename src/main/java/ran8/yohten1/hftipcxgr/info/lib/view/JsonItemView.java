/*
 * A horizontal row of two text views built in code; bind() fills the key label and the value with
 * one text size, and getRightText() reads the shown value back.
 */
package ran8.yohten1.hftipcxgr.info.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of JsonRecyclerView: the value's path on the left, the value on the right.
 */
public class JsonItemView extends LinearLayout {
    private final TextView leftText;
    private final TextView rightText;

    public JsonItemView(Context context) {
        super(context);
        leftText = new TextView(context);
        leftText.setTextColor(Color.parseColor("#7F0055"));
        rightText = new TextView(context);
        rightText.setTextColor(Color.parseColor("#333333"));
        addView(leftText);
        addView(rightText);
    }

    public void bind(String key, String value, float textSize) {
        // An empty key leaves the left label blank instead of a lone ": ", so "a.b" shows as "a.b:
        // " while "" stays "".
        leftText.setText(key.isEmpty() ? "" : key + ": ");
        leftText.setTextSize(textSize);
        rightText.setText(value);
        rightText.setTextSize(textSize);
    }

    public CharSequence getRightText() {
        return rightText.getText();
    }
}
