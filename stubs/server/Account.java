package server;

import com.google.gson.JsonArray;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server (see AppServer): one user account as the app's server keeps it, found by its token.
 */
final class Account {
    String id;
    String token;
    /** The login id bound at "binduser" or "share/bindwechat" (the WeChat openid). */
    String openid;
    String device;
    LocalDate registered;
    String time;
    String nickname;
    String icon;
    int wechat;
    String shareCode;
    String deviceToken;
    int coin;
    /** Day of the check-in week (1-7) of the last check-in, and its date. */
    int checkinDay;
    LocalDate lastCheckin;
    int checkinTimes;
    boolean firstAward;
    /** Set by a right answer at "Vipc/Verify", used up by the next withdrawal. */
    boolean verified;
    String captcha;
    /** Per-day counts, keyed "date/name" ("coin" earned, "video" rewards taken). */
    final Map<String, Integer> daily = new HashMap<>();
    /** Extra coins of a check-in, by the key "Charge/MultipleDo" takes once. */
    final Map<String, Integer> multiples = new HashMap<>();
    final Set<Integer> usedOptions = new HashSet<>();
    final JsonArray withdrawals = new JsonArray();
}
