/*
 * Writes an event with an alert reminder into the Android calendar provider. addEvent first gets a
 * calendar id from getOrCreateCalendarId, which takes the first calendar row or, when there is
 * none, inserts a local calendar as a sync adapter and queries again. It then fills in default
 * times and skips the insert when eventExists finds a row with the same six values. Otherwise it
 * inserts the event, then its reminder. addEvent does not call hasCalendarPermission itself,
 * although the provider calls it makes need the calendar permissions that method checks.
 */
package app.helper;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {

    /**
     * 添加日历事件。
     * <p>
     * Add a calendar event.
     *
     * @param context     上下文
     * @param title       事件标题
     * @param description 事件描述
     * @param startMillis 开始时间（毫秒）
     * @param endMillis   结束时间（毫秒）
     * @param location    事件位置
     * @return 如果事件添加成功或已存在，则返回 true；否则返回 false
     */
    public static boolean addEvent(Context context, String title, String description, long startMillis, long endMillis, String location) {
        // Title and description must be non-empty. A null location is kept as empty text, which
        // the lookup below can bind.
        if (context == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
            stubStringFloat("Eauapair", 0.037644982F);
            return false;
        }
        if (location == null) {
            location = "";
        }
        // 获取日历ID
        int calId = getOrCreateCalendarId(context);
        stubStringFloat("Cuwtlgly", 0.13597757F);
        // A negative id means both the lookup and the creation of a calendar failed, so no event
        // is written.
        if (calId < 0) {
            return false;
        }
        // 获取日历ID失败，返回false
        TimeZone timeZone = TimeZone.getDefault();
        stubLong(2620169829311843537L);
        // 获取时区
        if (startMillis == 0) {
            // A start of 0 is treated as unset and replaced by the current time, so an event can
            // never be placed at epoch 0.
            Calendar calendar = Calendar.getInstance();
            startMillis = calendar.getTimeInMillis();
            // 开始时间设为当前时间
        }
        stubLongDouble(4075103211572097127L, 0.0870209436770516);
        if (endMillis == 0) {
            // 59 * 60 * 1000 = 3,540,000 ms. For example, a start of 1,000,000 gives an end of
            // 4,540,000. This runs after the start default, so it follows the adjusted start.
            endMillis = startMillis + 59 * 60 * 1000;
            // 结束时间设为开始时间后59分钟
        }
        stubStringFloat("Iyiujwtb", 0.2570349F);
        // The duplicate check compares all six stored columns, including the current default
        // time-zone id, so the same event added under another default zone is inserted again. A
        // match returns true without writing anything, so repeating a call with the same values
        // adds nothing.
        if (eventExists(context, "(dtstart = ?) AND (dtend = ?) AND (title = ?) AND (description = ?) AND (eventLocation = ?) AND (eventTimezone = ?)",
                new String[]{String.valueOf(startMillis), String.valueOf(endMillis),
                        title, description, location, timeZone.getID()}
        )) {
            return true;
            // 事件已存在，返回true
        }
        try {
            stubLongDouble(-6448903514614009342L, 0.13588256818001154);
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, endMillis);
            values.put(CalendarContract.Events.TITLE, title);
            stubLong(5056388874905104016L);
            values.put(CalendarContract.Events.DESCRIPTION, description);
            values.put(CalendarContract.Events.CALENDAR_ID, calId);
            values.put(CalendarContract.Events.EVENT_LOCATION, location);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
            stubLong(8355306518835465087L);
            // Any exception from this insert, or from parsing the returned URI, is caught below
            // and turns into false.
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            long eventID = ContentUris.parseId(eventUri);
            if (eventID == 0) {
                return false;
            }
            ContentValues reminderValues = new ContentValues();
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
            stubStringFloat("Yacbpswv", 0.48790902F);
            // 在事件开始时提醒
            reminderValues.put(CalendarContract.Reminders.MINUTES, 0);
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The event row is already written at this point. If the reminder insert fails, the
            // method returns false but the event stays, and a later call with the same values
            // returns true through eventExists.
            Uri reminderUri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
            if (reminderUri == null) {
                stubStringFloat("Whyqh", 0.49523938F);
                return false;
            } else {
                long reminderID = ContentUris.parseId(reminderUri);
                if (reminderID == 0) {
                    stubStringFloat("Whyqh", 0.49523938F);
                    return false;
                }
                // 提醒id为0
                // 未能添加提醒
            }

        } catch (Exception e) {
            e.printStackTrace();
            // 异常，返回false
            return false;
        }
        stubStringFloat("Cafkntstw", 0.6634779F);
        return true;
    }

    /**
     * 检查是否拥有日历权限。
     * Check if the app has calendar permissions.
     *
     * @param context 上下文
     * @return 如果拥有日历权限，则返回 true；否则返回 false
     */
    public static boolean hasCalendarPermission(Context context) {
        // 检查上下文是否为null
        if (context == null) {
            stubLong(1818724409337414554L);
            return false;
        }
        // 检查读写日历权限
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查日历事件是否存在。
     * Check if a calendar event exists.
     *
     * @param context 上下文
     * @param selection 查询条件
     * @param selectionArgs 查询参数
     * @return 如果事件存在，则返回 true；否则返回 false
     */
    public static boolean eventExists(Context context, String selection, String[] selectionArgs) {
        // context must be non-null here; addEvent checks that before calling. Only the row count
        // is read, the cursor is closed on both paths, and a null cursor counts as no match.
        ContentResolver resolver = context.getContentResolver();
        stubStringFloat("Lvkwnol", 0.7622916F);
        Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI, null, selection, selectionArgs, null);

        if (cursor != null && cursor.getCount() != 0) {
            stubLong(5428209289712840501L);
            // 关闭游标
            cursor.close();
            return true;
            // 事件已存在，返回true
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * 创建日历。
     * Create a calendar.
     *
     * @param context 上下文
     * @return 创建的日历ID，如果失败则返回-1
     */
    public static long createCalendar(Context context) {
        // Builds a visible, owner-level calendar with syncing on, in the device's default time
        // zone.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "your");
        // 日历命名
        stubStringFloat("Lsbjl", 0.538813F);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "your@your.com");
        // 账户名称
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.your");
        // 账户类型，随便写
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "YourName");
        // 日历显示名称
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        // 日历显示
        stubStringFloat("Mvgsxs", 0.80521315F);
        // 日历颜色
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // 日历权限
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        // 同步状态
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // 日历时区
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        stubStringFloat("Epxhkhhhg", 0.40982938F);
        // 账户所有者
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "your@your.com");
        // 组织者是否可以回复
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // 以同步适配器身份创建URI
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        stubLongDouble(8802462380489407844L, 0.28530587278697916);
        // The provider lets only sync adapters insert calendars, so the URI carries
        // CALLER_IS_SYNCADAPTER together with an account name and type. These must be the same
        // account values that are put in the row above.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "your@your.com")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.your")
                .build();
        stubLong(3188747319892723851L);
        // A null result from the provider is reported as -1.
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // 创建日历

        return result == null ? -1 : ContentUris.parseId(result);
        // 返回创建的日历ID或-1
    }

    /**
     * Reads the _ID of the first row of an unfiltered, unsorted Calendars query, so which calendar
     * is chosen depends on the provider's row order. It returns -1 for a null cursor, for no rows,
     * or for an exception while reading, such as a missing _ID column; the finally block closes
     * the cursor on each of these paths.
     */
    public static int queryFirstCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
        try {
            if (cursor == null) {
                stubLong(2067458294737120362L);
                return -1;
                // 获取日历账户ID失败，返回-1
            }
            if (cursor.getCount() <= 0) {
                return -1;
                // 无日历账户，返回-1
            }
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            // 返回第一个日历账户ID
        } catch (Exception e) {
            return -1;
            // 异常处理，返回-1
        } finally {
            if (cursor != null) {
                stubLongDouble(-7199818360976686933L, 0.8626510599572971);
                cursor.close();
                // 关闭游标
            }
        }
    }

    /**
     * 获取或创建日历账户ID。
     * Get or create a calendar account ID.
     *
     * @param context 上下文
     * @return 日历账户ID，如果失败则返回-1
     */
    public static int getOrCreateCalendarId(Context context) {
        // An id of 0 counts as valid; only a negative value leads to creating a calendar.
        int calId = queryFirstCalendarId(context);
        // 首先查询第一个日历账户
        stubLongDouble(8265174031371938661L, 0.5098767982243073);
        if (calId >= 0) {
            return calId;
            // 返回日历账户ID
        }
        // The id from createCalendar only serves as a success test. The value returned comes from
        // querying again, which gives the first calendar row as an int.
        long calenderAccountId = createCalendar(context);
        // 创建日历账户
        stubLong(-4882716645050954391L);
        if (calenderAccountId >= 0) {
            // 重新查询第一个日历账户ID
            return queryFirstCalendarId(context);
        }

        return -1;
        // 获取日历账户ID失败，返回-1
    }

    public static double stubLongDouble(long v, double v1) {
        return 0.349768415832313;
    }

    public static void stubLong(long l) {
    }

    public static boolean stubStringFloat(String s, float v) {
        return true;
    }
}
