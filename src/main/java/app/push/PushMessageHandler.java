/*
 * Customizes Umeng push handling. Each delivered notification message goes through the default
 * handling and is then reported as a umengpush delivery statistic. Messages with a nonzero
 * builder_id get a notification built from a custom RemoteViews layout instead of the SDK default.
 * On Android O and later, that path also registers a high-importance channel inside a group of the
 * same name before building.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqResourceUtil;
import vip.qqf.common_library.R;

public class PushMessageHandler extends UmengMessageHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void dealWithNotificationMessage(Context context, UMessage message) {
        super.dealWithNotificationMessage(context, message);

        QfqStatistics.create("umengpush")
                .params("pushstatus", "送达")
                .params("pushname", message.title)
                .send();

    }

    @Override
    public Notification getNotification(Context context, UMessage message) {

        // A builder_id of 0 falls through to the SDK's default notification at the end.
        if (message.builder_id != 0) {

            // This one id names the channel, its group and the builder's target channel.
            String channelId = "common_umeng";

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setAutoCancel(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String channelName = "推送通知";
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channel.setShowBadge(true);
                }
                // Lights and vibration follow the flags of this message. Android keeps a channel's
                // importance and behavior once it has been created, so later messages with other
                // flags do not change an existing channel.
                channel.enableLights(message.play_lights);
                channel.enableVibration(message.play_vibrate);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    /**
                     * 设置锁屏可见 VISIBILITY_PRIVATE='隐私的' VISIBILITY_PUBLIC='公共的'
                     * VISIBILITY_SECRET='秘密的'
                     */

                    int lockscreenVisibility = -1;
                    // -1 equals Notification.VISIBILITY_SECRET, which hides the notification on
                    // the lock screen.
                    channel.setLockscreenVisibility(lockscreenVisibility);
                }
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (null != manager) {
                    // 通知渠道分组
                    String groupId = channelId;
                    String groupName = channelName;

                    NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(groupId, groupName);

                    // The group is registered first, and the channel is then created with that
                    // group assigned.
                    manager.createNotificationChannelGroup(notificationChannelGroup);

                    channel.setGroup(groupId);

                    manager.createNotificationChannel(channel);
                }
            }

            // The small icon is looked up by name as the app's ic_launcher mipmap.
            builder.setSmallIcon(QfqResourceUtil.getMipmapId(context, "ic_launcher"));
            int layout = R.layout.notification_umeng_view;
            // 针对小米的特殊照顾
            if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                layout = R.layout.notification_umeng_xiaomi_view;
            }

            RemoteViews contentView = new RemoteViews(context.getPackageName(), layout);
            contentView.setTextViewText(R.id.notification_title, message.title);
            contentView.setTextViewText(R.id.notification_text, message.text);
            // The large icon bitmap comes from the inherited getLargeIcon for this message.
            contentView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, message));
            builder.setContent(contentView);
            Notification notification = builder.build();
            // The custom layout is also assigned directly on the built Notification, in addition
            // to the builder's setContent.
            notification.contentView = contentView;
            return notification;
        }

        return super.getNotification(context, message);
    }
}
