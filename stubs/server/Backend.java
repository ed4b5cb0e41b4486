/*
 * Turns one request's path and merged parameters into the app's response envelope. The token in
 * "_token" picks the account, except at "binduser", which finds or creates one. model sends each
 * path to a handler; user endpoints need an account and change its coins, check-ins, daily counts
 * and withdrawals. Handlers refuse a request by throwing IllegalStateException, which answer turns
 * into status 1. Dates come from one replaceable clock, so daily limits and check-in streaks roll
 * over at that clock's midnight.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in server (see AppServer): the endpoints, answered in the app's envelope {status, msg, model,
 * ext} from the data file and the accounts. A refused request has status 1 and the reason in msg.
 */
final class Backend {
    /**
     * Replaced through AppServer.setClock; every "today" and every timestamp below reads this
     * clock.
     */
    Clock clock = Clock.systemDefaultZone();
    final JsonObject data;
    /**
     * Accounts are keyed by token, and a token is issued only when bind creates an account.
     */
    private final Map<String, Account> accounts = new HashMap<>();
    /**
     * Milliseconds at which getadconfig first saw each device key; requests carrying no identifier
     * all share the key "".
     */
    private final Map<String, Long> firstSeen = new HashMap<>();
    /**
     * The last "deviceinfo" parameters of each device, read back by "checkdevice".
     */
    private final Map<String, JsonObject> deviceInfo = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    Backend(JsonObject data) {
        this.data = data;
    }

    JsonObject answer(String path, JsonObject p) {
        // The account is resolved before the handler runs, so a new account made at "binduser"
        // already appears in this response's ext.
        Account user = "binduser".equals(path) ? bind(p) : accounts.get(str(p, "_token"));
        JsonObject response = new JsonObject();
        try {
            response.add("model", model(path, p, user));
            response.addProperty("status", 0);
            response.addProperty("msg", "ok");
        } catch (IllegalStateException refused) {
            response.addProperty("status", 1);
            response.addProperty("msg", refused.getMessage());
        }
        // ext is added in both branches, so a refused request still reports the caller's balance.
        response.add("ext", ext(user));
        return response;
    }

    /**
     * Paths listed here answer without an account; every other path goes to userModel.
     */
    private JsonElement model(String path, JsonObject p, Account u) {
        switch (path) {
            case "getadconfig": return adConfig(p);
            case "init": case "report": case "stay": case "SaveSensorsProperties": return new JsonObject();
            case "CheckIsMatch": return obj("isMatch", !inReview(str(p, "_ch"), str(p, "_av")));
            case "Ads/List": return selfAds(str(p, "codeId"));
            case "appupdate": return update(str(p, "_av"));
            case "WeiXin/GetUserInfo": return weChatUser(str(p, "code"));
            case "Home/GetABTestConfig": return data.getAsJsonObject("abTest");
            case "deviceinfo":
                deviceInfo.put(device(p), p);
                // The answer is the data file's riskCheck flag, whatever the device sent.
                return obj("isImplement", data.get("riskCheck").getAsBoolean());
            // A device that never sent "deviceinfo" has no entry and counts as not risky.
            case "checkdevice": return obj("isImplement", risky(deviceInfo.get(device(p))));
            default: return userModel(path, p, u);
        }
    }

    private JsonElement userModel(String path, JsonObject p, Account u) {
        switch (path) {
            case "binduser": case "v1/getuser": return user(need(u));
            case "v1/bindsharecode": return bindShareCode(need(u), str(p, "shareCode"));
            case "share/bindwechat": return bindWeChat(need(u), p);
            case "Home/UmengDeviceToken": return gson.toJsonTree(need(u).deviceToken = str(p, "deviceToken"));
            case "Home/GetCheckinSetting": return checkinSetting(need(u));
            case "Home/Checkin": return checkin(need(u), num(p, "checkinType"));
            // Sign-in goes through signIn, so it shares the once-a-day limit and the streak with
            // "Home/Checkin".
            case "api/hong-bao-withdraw/sign-award": return obj("coin", add(need(u), dayCoins(signIn(u))));
            case "Charge/MultipleDo": return multiple(need(u), str(p, "code"));
            case "api/hong-bao-withdraw/is-award": return isAward(need(u));
            case "api/hong-bao-withdraw/first-award": return firstAward(need(u));
            case "api/hong-bao-withdraw/award-float-hong-bao": return videoAward(need(u), "floatPacketCoin");
            case "api/hong-bao-withdraw/my-wallet-award": return videoAward(need(u), "walletPacketCoin");
            case "api/hong-bao-withdraw/is-show-float-hong-bao": return showPackets(need(u));
            case "blank": need(u); return new JsonObject();
            case "withdrawlist": case "api/hong-bao-withdraw/withdraw-list": return withdrawList(need(u));
            case "api/hong-bao-withdraw/verification-code": return needsVerification(need(u), num(p, "coin"));
            case "Withdraw/Withdraw": return withdraw(need(u), num(p, "coin"));
            case "api/hong-bao-withdraw/withdraw-detail": return obj("list", need(u).withdrawals);
            case "Vipc/GetVerifyCode": return captcha(need(u));
            case "Vipc/Verify": return verify(need(u), str(p, "code"));
            default: throw new IllegalStateException("未知接口: " + path);
        }
    }

    /** Finds the user by token, login id or device (in that order), or creates one. */
    private Account bind(JsonObject p) {
        String openid = str(p, "id");
        String device = device(p);
        Account u = accounts.get(str(p, "_token"));
        // Both loops keep only the first match, and the HashMap gives no order, so with several
        // matches any one of them may be picked.
        for (Account a : accounts.values()) {
            if (u == null && !openid.isEmpty() && openid.equals(a.openid)) u = a;
        }
        for (Account a : accounts.values()) {
            // A device match is taken only when the request carries no login id or the stored
            // account has none yet.
            if (u == null && !device.isEmpty() && device.equals(a.device) && (openid.isEmpty() || a.openid == null)) u = a;
        }
        if (u == null) {
            u = new Account();
            // Ids count up from the number of accounts: the first is 10001, the third 10003.
            u.id = String.valueOf(10001 + accounts.size());
            u.token = new BigInteger(128, random).toString(16);
            u.device = device;
            u.registered = today();
            u.time = LocalDateTime.now(clock).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            u.nickname = "用户" + u.id;
            accounts.put(u.token, u);
        }
        // A login id is attached only once; a later bind never replaces it.
        if (u.openid == null && !openid.isEmpty()) u.openid = openid;
        return u;
    }

    private JsonObject ext(Account u) {
        JsonObject ext = obj("systime", String.valueOf(clock.millis()));
        if (u != null) {
            // Coins are shown as cash at coinRate coins per unit, rounded half up to two places:
            // 12345 coins at a rate of 10000 give 1.23.
            double cash = BigDecimal.valueOf(u.coin).divide(BigDecimal.valueOf(data.get("coinRate").getAsInt()), 2, RoundingMode.HALF_UP).doubleValue();
            ext.addProperty("token", u.token);
            ext.addProperty("uid", u.id);
            ext.addProperty("coin", u.coin);
            ext.addProperty("cash", cash);
            ext.addProperty("bonusCash", cash);
            ext.addProperty("today", daily(u, "coin"));
        }
        return ext;
    }

    private JsonObject adConfig(JsonObject p) {
        // Copied so that the added fields never change the shared data.
        JsonObject m = data.getAsJsonObject("adConfig").deepCopy();
        long first = firstSeen.computeIfAbsent(device(p), k -> clock.millis());
        m.addProperty("register_time", first);
        // Whole days from the first sighting's date to today in the clock's zone, so the count
        // steps up at midnight rather than 24 hours after first contact.
        m.addProperty("day", ChronoUnit.DAYS.between(LocalDate.ofInstant(Instant.ofEpochMilli(first), clock.getZone()), today()));
        return m;
    }

    private boolean inReview(String channel, String version) {
        for (JsonElement e : data.getAsJsonArray("review")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("channel").getAsString().equals(channel) && r.get("version").getAsString().equals(version)) return true;
        }
        return false;
    }

    private JsonObject selfAds(String codeId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("selfAds")) {
            // Copied before html is removed, so the data keeps its html for later requests.
            JsonObject ad = e.getAsJsonObject().deepCopy();
            if (!ad.get("codeId").getAsString().equals(codeId)) continue;
            ad.addProperty("content", base64(ad.remove("html").getAsString()));
            list.add(ad);
        }
        return obj("adsList", list);
    }

    /** The update record when its version is above the app's, else an empty model (no update). */
    private JsonObject update(String appVersion) {
        JsonObject record = data.getAsJsonObject("appUpdate");
        // Splitting on runs of non-digits compares versions number by number: "1.2.10" beats
        // "1.2.9" at the third part (10 > 9).
        String[] offered = record.get("version").getAsString().split("\\D+");
        String[] running = appVersion.split("\\D+");
        for (int i = 0; i < Math.max(offered.length, running.length); i++) {
            // A part that is missing or empty counts as 0, so "1.2" equals "1.2.0" and "v1.2"
            // compares as 0, 1, 2.
            int d = Long.compare(part(offered, i), part(running, i));
            if (d != 0) return d > 0 ? record.deepCopy() : new JsonObject();
        }
        return new JsonObject();
    }

    private static long part(String[] version, int i) {
        return i < version.length && !version[i].isEmpty() ? Long.parseLong(version[i]) : 0;
    }

    /** The WeChat sign-in exchange: the code the WeChat app handed out names the WeChat account. */
    private JsonObject weChatUser(String code) {
        if (code.isEmpty()) throw new IllegalStateException("code无效");
        // Code "abc" gives openid "wx-abc" and unionid "wxu-abc".
        JsonObject m = obj("openid", "wx-" + code);
        m.addProperty("unionid", "wxu-" + code);
        m.addProperty("nickname", "微信用户" + code);
        m.addProperty("headimgurl", "");
        return m;
    }

    private static boolean risky(JsonObject info) {
        return info != null && (bool(info, "isRoot") || bool(info, "isSimulator") || bool(info, "isHook") || bool(info, "runInXposed"));
    }

    private JsonObject user(Account u) {
        JsonObject m = obj("id", u.id);
        // True only on the day the account was created, by the server clock.
        m.addProperty("isNewMember", u.registered.equals(today()));
        m.addProperty("time", u.time);
        m.addProperty("nickname", u.nickname);
        m.addProperty("icon", u.icon);
        m.addProperty("wechat", u.wechat);
        m.addProperty("shareCode", u.shareCode);
        return m;
    }

    private JsonObject bindShareCode(Account u, String shareCode) {
        if (shareCode.isEmpty()) throw new IllegalStateException("邀请码为空");
        if (u.shareCode != null) throw new IllegalStateException("已绑定邀请码");
        u.shareCode = shareCode;
        return new JsonObject();
    }

    private JsonObject bindWeChat(Account u, JsonObject p) {
        String openid = str(p, "openId");
        if (openid.isEmpty()) throw new IllegalStateException("openId为空");
        boolean bound = u.wechat == 1;
        // Refused when this account is already bound or when any other account holds the openid;
        // the new openid overwrites the one bind stored.
        for (Account a : accounts.values()) bound |= a != u && openid.equals(a.openid);
        if (bound) throw new IllegalStateException("该微信号已绑定，无需重复绑定");
        u.openid = openid;
        u.wechat = 1;
        u.nickname = str(p, "nickname");
        u.icon = str(p, "headImgUrl");
        return new JsonObject();
    }

    private JsonObject checkinSetting(Account u) {
        JsonObject m = data.getAsJsonObject("checkin").deepCopy();
        // The streak day a check-in now would land on, from checkinDay.
        m.addProperty("checkinKeepDays", checkinDay(u));
        m.addProperty("checkinRemain", today().equals(u.lastCheckin) ? 0 : 1);
        m.addProperty("checkinTimes", u.checkinTimes);
        // 1 while the new-user reward is still unclaimed.
        m.addProperty("firstStatus", u.firstAward ? 0 : 1);
        return m;
    }

    /** Type 0 (plain) pays checkinFromGeneral when set and issues a key for the multiple; type 1 pays the day's coins. */
    private JsonObject checkin(Account u, int type) {
        int day = signIn(u);
        int general = data.getAsJsonObject("checkin").get("checkinFromGeneral").getAsInt();
        // Type 0 pays checkinFromGeneral when it is above 0, otherwise the streak day's coins; any
        // other type always pays the day's coins and issues no key.
        int coins = add(u, type == 0 && general > 0 ? general : dayCoins(day));
        JsonObject m = obj("coin", coins);
        if (type == 0) {
            int times = data.get("checkinMultiple").getAsInt();
            String key = new BigInteger(64, random).toString(16);
            // The key holds the extra that brings the total to the multiple: 50 coins at 3 times
            // store 100 extra, so 150 in all.
            u.multiples.put(key, coins * (times - 1));
            JsonObject multiple = obj("mutiple", times);
            multiple.addProperty("key", key);
            m.add("mutiple", multiple);
        }
        return m;
    }

    /** Once a day: the week's next day after a check-in yesterday, else day 1. */
    private int signIn(Account u) {
        // The check is done before any state changes, so a refused second check-in leaves the
        // streak and the count as they were.
        if (today().equals(u.lastCheckin)) throw new IllegalStateException("今日已签到");
        u.checkinDay = checkinDay(u);
        u.lastCheckin = today();
        u.checkinTimes++;
        return u.checkinDay;
    }

    private int checkinDay(Account u) {
        if (today().equals(u.lastCheckin)) return u.checkinDay;
        // A check-in yesterday moves the day on and wraps from 7 to 1 (day 3 gives 4, day 7 gives
        // 1); a gap of a day or more starts over at 1.
        return today().minusDays(1).equals(u.lastCheckin) ? u.checkinDay % 7 + 1 : 1;
    }

    private int dayCoins(int day) {
        // Day 1 reads index 0, so checkinCoinList needs one entry for each of the seven days.
        return data.getAsJsonObject("checkin").getAsJsonArray("checkinCoinList").get(day - 1).getAsInt();
    }

    private JsonObject multiple(Account u, String key) {
        // Removing the key makes it good for one claim; an unknown or reused key is refused.
        Integer extra = u.multiples.remove(key);
        if (extra == null) throw new IllegalStateException("奖励已领取");
        return obj("coin", add(u, extra));
    }

    private JsonObject isAward(Account u) {
        JsonObject m = obj("hasFirstAward", u.firstAward);
        m.addProperty("hasSignAward", today().equals(u.lastCheckin));
        m.add("isSupportSign", data.getAsJsonObject("checkin").get("checkinIsOpen"));
        return m;
    }

    private JsonObject firstAward(Account u) {
        if (u.firstAward) throw new IllegalStateException("新人奖励已领取");
        u.firstAward = true;
        return obj("coin", add(u, data.getAsJsonObject("checkin").get("firstReward").getAsInt()));
    }

    /** A red packet paid after a reward video, within the day's number of videos. */
    private JsonObject videoAward(Account u, String coinKey) {
        if (videosLeft(u) <= 0) throw new IllegalStateException("今日次数已用完");
        // The video is counted before payment, and this count is what videosLeft and the
        // withdrawal options check.
        u.daily.merge(today() + "/video", 1, Integer::sum);
        return obj("coin", add(u, data.get(coinKey).getAsInt()));
    }

    private int videosLeft(Account u) {
        return data.get("videoTimes").getAsInt() - daily(u, "video");
    }

    private JsonObject showPackets(Account u) {
        JsonObject m = obj("isShowFloatHongBao", videosLeft(u) > 0);
        m.addProperty("isShowMyWallet", videosLeft(u) > 0);
        return m;
    }

    private JsonObject withdrawList(Account u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("withdraw")) {
            int coin = e.getAsJsonObject().get("coin").getAsInt();
            // Example: an option needing 5 videos, after 2 today, gives a message asking for 3
            // more.
            int missing = e.getAsJsonObject().get("videos").getAsInt() - daily(u, "video");
            JsonObject item = obj("coin", coin);
            // Status 1 means a one-time option has already been used.
            item.addProperty("status", u.usedOptions.contains(coin) ? 1 : 0);
            item.addProperty("isMeetViewCount", missing <= 0);
            item.addProperty("message", missing <= 0 ? "" : "今日再看" + missing + "个视频即可提现");
            list.add(item);
        }
        JsonObject m = obj("list", list);
        m.addProperty("todayVideoTime", videosLeft(u));
        m.addProperty("wechat", u.wechat);
        return m;
    }

    private JsonObject option(int coin) {
        for (JsonElement e : data.getAsJsonArray("withdraw")) {
            if (e.getAsJsonObject().get("coin").getAsInt() == coin) return e.getAsJsonObject();
        }
        // A coin amount that matches no configured option is refused.
        throw new IllegalStateException("提现金额无效");
    }

    private JsonObject needsVerification(Account u, int coin) {
        return obj("isNeedVerificationCode", bool(option(coin), "verify") && !u.verified);
    }

    private JsonObject withdraw(Account u, int coin) {
        JsonObject option = option(coin);
        // The checks run in this order and the first to fail gives the message; nothing changes
        // until all have passed.
        if (u.usedOptions.contains(coin)) throw new IllegalStateException("该金额只能提现一次");
        if (u.wechat != 1) throw new IllegalStateException("请先绑定微信");
        if (daily(u, "video") < option.get("videos").getAsInt()) throw new IllegalStateException("今日观看视频次数不足");
        if (u.coin < coin) throw new IllegalStateException("您账户金币余额不足");
        if (bool(option, "verify") && !u.verified) throw new IllegalStateException("请先完成验证");
        u.coin -= coin;
        // Any completed withdrawal uses up the verification, even one whose option did not require
        // it.
        u.verified = false;
        // Only options flagged once are blocked afterwards; others can be withdrawn again.
        if (bool(option, "once")) u.usedOptions.add(coin);
        // 3000 coins at a rate of 10000 give 0.30, written as 0.3 once trailing zeros are
        // stripped.
        BigDecimal yuan = BigDecimal.valueOf(coin).divide(BigDecimal.valueOf(data.get("coinRate").getAsInt()), 2, RoundingMode.HALF_UP);
        JsonObject record = obj("text", "提现" + yuan.stripTrailingZeros().toPlainString() + "元");
        record.addProperty("time", LocalDateTime.now(clock).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        record.addProperty("status", "审核中");
        // Inserted at the front, so the withdrawal list runs newest first.
        u.withdrawals.asList().add(0, record);
        return record;
    }

    /** A new four-digit code, drawn as SVG text in a data URI; it replaces any earlier one. */
    private JsonObject captcha(Account u) {
        // Padded to four digits: a draw of 42 gives "0042".
        u.captcha = String.format("%04d", random.nextInt(10000));
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"120\" height=\"40\"><rect width=\"120\" height=\"40\" fill=\"#eeeeee\"/>"
                + "<text x=\"24\" y=\"30\" font-size=\"26\" fill=\"#333333\">" + u.captcha + "</text></svg>";
        return obj("base64", "data:image/svg+xml;base64," + base64(svg));
    }

    /** Each code is checked once; a right answer allows the next withdrawal that needs one. */
    private JsonObject verify(Account u, String answer) {
        boolean ok = u.captcha != null && u.captcha.equals(answer.trim());
        // Cleared whatever the answer, so a wrong guess needs a new code.
        u.captcha = null;
        // Or-ed in, so a wrong answer does not cancel an earlier right one that has not yet been
        // used.
        u.verified |= ok;
        return obj("ok", ok);
    }

    /**
     * Returns the coins added, which handlers put in their model as the amount paid.
     */
    private int add(Account u, int coins) {
        u.coin += coins;
        u.daily.merge(today() + "/coin", coins, Integer::sum);
        return coins;
    }

    /**
     * Daily counts are keyed by today's date, so they start from 0 on each new day without ever
     * being reset.
     */
    private int daily(Account u, String name) {
        return u.daily.getOrDefault(today() + "/" + name, 0);
    }

    private LocalDate today() {
        return LocalDate.now(clock);
    }

    private static Account need(Account u) {
        if (u == null) throw new IllegalStateException("请先登录");
        return u;
    }

    /** The device a request comes from, by the first identifier it carries. */
    private static String device(JsonObject p) {
        // The first non-empty identifier in this order decides, and "" when none is sent.
        for (String key : new String[]{"androidId", "_imei2", "_imei", "mac", "oaid"}) {
            if (!str(p, key).isEmpty()) return str(p, key);
        }
        return "";
    }

    private JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, gson.toJsonTree(value));
        return o;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String str(JsonObject p, String key) {
        // A missing key, a JSON null, an object or an array all read as "".
        return p.has(key) && p.get(key).isJsonPrimitive() ? p.get(key).getAsString() : "";
    }

    private static int num(JsonObject p, String key) {
        // An empty value gives 0; a non-numeric string makes getAsInt throw, which is not turned
        // into a refusal.
        return str(p, key).isEmpty() ? 0 : p.get(key).getAsInt();
    }

    private static boolean bool(JsonObject o, String key) {
        // Missing reads as false; a string "true" also reads as true through getAsBoolean.
        return !str(o, key).isEmpty() && o.get(key).getAsBoolean();
    }
}
