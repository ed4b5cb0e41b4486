package vip.qqf.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QfqSystemUtilTest {

    @Test
    public void shareCodeFromClipboardTakesOnlyShortLettersAndDigits() {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText("code", "Ab12"));
        assertEquals("Ab12", QfqSystemUtil.sharecodeMatch(context));

        clipboard.setPrimaryClip(ClipData.newPlainText("code", "Ab 12"));
        assertEquals("", QfqSystemUtil.sharecodeMatch(context));

        clipboard.setPrimaryClip(ClipData.newPlainText("code", "Abcdef123456"));
        assertEquals("", QfqSystemUtil.sharecodeMatch(context));
    }
}
