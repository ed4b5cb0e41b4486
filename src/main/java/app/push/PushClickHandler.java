/*
 * Handles Umeng push notification clicks. It first runs the default click handling, then sends a
 * umengpush statistic carrying the click status and the message title.
 */
package app.push;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import vip.qqf.common.QfqStatistics;

public class PushClickHandler extends UmengNotificationClickHandler {
    @Override
    public void handleMessage(Context context, UMessage message) {
        super.handleMessage(context, message);

        QfqStatistics.create("umengpush")
                .params("pushstatus", "点击")
                .params("pushname", message.title)
                .send();

    }
}
