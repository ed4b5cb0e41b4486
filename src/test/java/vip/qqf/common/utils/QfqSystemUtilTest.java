/*
 * Checks that sharecodeMatch returns an empty string for clipboard text it rejects. It uses the
 * plain Robolectric runner, so no app start or server is involved.
 */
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
    public void aClipboardTextOtherThanShortLettersAndDigitsIsNoShareCode() {
        // A code taken is bound in SdkJobsTest; this is the refusal.
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Ab 12" contains a space, so it is not a short letters-and-digits code.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "Ab 12"));
        assertEquals("", QfqSystemUtil.sharecodeMatch(context));
    }
}
