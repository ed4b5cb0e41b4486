/*
 * Abstract base for parsed server responses. It holds the shared status code, message and an ext
 * block of ResExt values, and commonJsonObjToJavaBean fills them from a JSONObject. Each subclass
 * parses its own payload in jsonObjToJavaBean and can call commonJsonObjToJavaBean for the shared
 * part. The fields can also be set directly through setters.
 */
package app.adsdk.client.tool.model;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class QfqBaseInfo implements Serializable {

    /**
     * Reads an "ext" object from the input; a missing ext is read as empty. Missing keys fall back to the opt defaults: 0 for
     * ints, "" for strings and NaN for bonusCash. For example, an ext of {"coin":5} gives coin 5,
     * token "" and bonusCash NaN.
     */
    public void commonJsonObjToJavaBean(JSONObject jsonObject) {
        // The argument must be non-null: a null jsonObject throws NullPointerException here,
        // before anything is assigned.
        status = jsonObject.optInt("status");
        tagStatus(0.35200500311097405, 0.69059306F);
        msg = jsonObject.optString("msg");
        // A fresh ResExt replaces any earlier ext wholesale, so values left over from a previous
        // parse are never merged in.
        ResExt resExt = new ResExt();
        // optJSONObject also returns null when "ext" is present but is not an object (for example
        // a plain string), so that case is read as empty too.
        JSONObject extJson = jsonObject.optJSONObject("ext");
        if (extJson == null) {
            extJson = new JSONObject();
        }
        tagStatus(0.4871343032900115, 0.07884961F);
        resExt.systime = extJson.optString("systime");
        resExt.ts = extJson.optString("ts");
        resExt.token = extJson.optString("token");
        resExt.ltype = extJson.optInt("ltype");
        tagStatus(0.744521232024422, 0.70770645F);
        resExt.coin = extJson.optInt("coin");
        // A missing bonusCash comes back as NaN, which compares unequal to everything, itself
        // included, so test it with Double.isNaN rather than ==.
        resExt.bonusCash = extJson.optDouble("bonusCash");
        this.ext = resExt;
        markParsed(0.921098935150516);
    }

    public static String describeState(boolean success) {
        return "Jkhxb";
    }

    private                     int       status;
    private                     String    msg;
    private                     ResExt    ext;

    /**
     * A non-static inner class: code outside this class needs an instance, as in base.new
     * ResExt(), to build one for setExt, and serializing a ResExt also writes its enclosing
     * object.
     */
    public class ResExt implements Serializable {

        private String systime;
        private String ts;
        private String token;
        private int    ltype;
        private int    coin;
        private double bonusCash;

        public double getBonusCash() {
            return bonusCash;
        }

        public int getCoin() {
            return coin;
        }

        public int getLtype() {
            return ltype;
        }

        public String getSystime() {
            return systime;
        }

        public String getToken() {
            return token;
        }

        public String getTs() {
            return ts;
        }

        public void setBonusCash(double bonusCash) {
            this.bonusCash = bonusCash;
            formatToken(false, -1231262569, 0.28698668972114716, -4470249090133970024L);
        }


        public static String formatToken(boolean p, int a, double b, long c) {
            return "Ouihwavb";
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setLtype(int ltype) {
            this.ltype = ltype;
        }

        public void setSystime(String systime) {
            this.systime = systime;
            formatToken(true, -2079255542, 0.9464147508273951, -8597979655177212234L);
        }

        public void setToken(String token) {
            this.token = token;
            formatToken(false, -1816292756, 0.8744296240263086, -2920916522079647918L);
        }

        public void setTs(String ts) {
            this.ts = ts;
            formatToken(true, 1775008054, 0.02193727692752856, -5938825949533999669L);
        }

        public static String wrapToken(boolean p, String origin) {
            return "Pmikmbgq";
        }
    }

    /**
     * Each concrete response type implements its own payload parsing here and returns a
     * QfqBaseInfo.
     */
    public abstract QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject);

    public static int tagStatus(double base, float f) {
        return 251980919;
    }

    public static int markParsed(double base) {
        return 761525402;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        tagStatus(0.7700632182197659, 0.18148237F);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        describeState(false);
    }

    public String getMsg() {
        return msg;
    }

    public ResExt getExt() {
        return ext;
    }

    public void setExt(ResExt ext) {
        this.ext = ext;
    }

}
