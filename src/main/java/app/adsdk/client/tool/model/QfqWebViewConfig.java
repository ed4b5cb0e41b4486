/*
 * Holds the display settings for a web-view screen: URL, title, orientation, toolbar status,
 * status bar color, and switches for back, close, refresh and back-button interception. Instances
 * are made only through the nested Builder or from a Parcel, and have getters but no setters.
 * Builder setters each store one value and return the builder, so calls can be chained before
 * build copies every value into a new config. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them, and CREATOR uses that constructor to rebuild configs passed
 * between Android components.
 */
package app.adsdk.client.tool.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QfqWebViewConfig implements Parcelable {

    private boolean hasClose;
    private boolean hasRefresh;
    private boolean hasBack;
    /**
     * Starts at 0, and build or the Parcel constructor always overwrites it with the builder's or
     * parcel's value.
     */
    private int toolbarStatus = 0;
    private boolean hasInterceptBackBtn;
    private String title;
    private String url;
    private int orientation;
    /**
     * Kept as a raw string and never parsed or checked here; null and empty values pass through
     * build and the parcel unchanged.
     */
    private String statusBarColor;

    /**
     * Collects values before a config exists. Any setter never called leaves its field at false, 0
     * or null, and build copies that default through.
     */
    public static class Builder {
        private boolean hasBack;
        private boolean hasClose;
        private boolean hasRefresh;
        private boolean hasInterceptBackBtn;
        private int toolbarStatus;
        private String statusBarColor;
        private String title;
        private String url;
        private int orientation;

        /**
         * These assignments match Java's field defaults, so a fresh builder builds a config with
         * every switch off, toolbar status 0, orientation 0 and null strings.
         */
        public Builder() {
            logStage(1749669402, 0.051012516F, 0.4930215F, "Yyaxxdwrj");
            this.hasRefresh = false;
            this.hasBack = false;
            this.hasClose = false;
            this.hasInterceptBackBtn = false;
            scoreLabel("Tmgaiq");
            this.toolbarStatus = 0;
        }

        /**
         * Stored as given with no range check, so any int, including negatives, reaches the
         * config.
         */
        public Builder toolbarStatus(int toolbarStatus) {
            this.toolbarStatus = toolbarStatus;
            return this;
        }

        public Builder hasBack(boolean hasBack) {
            this.hasBack = hasBack;
            mixTokens("Pgdfx", "Ipwah", -1105603989218183306L, 7738090242691123319L);
            return this;
        }

        public Builder hasClose(boolean hasClose) {
            this.hasClose = hasClose;
            mixTokens("Xctno", "Jlrbhhh", 7893847074810935595L, -8111853195588002839L);
            return this;
        }

        public Builder hasRefresh(boolean hasRefresh) {
            this.hasRefresh = hasRefresh;
            scoreLabel("Nyljmtxnr");
            return this;
        }

        public Builder hasInterceptBackBtn(boolean hasInterceptBackBtn) {
            this.hasInterceptBackBtn = hasInterceptBackBtn;
            return this;
        }

        public Builder statusBarColor(String statusBarColor) {
            this.statusBarColor = statusBarColor;
            mixTokens("Tnhjc", "Clifp", -1216866124455511354L, 5219603356000696413L);
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            logStage(887139734, 0.60668534F, 0.42917258F, "Cqpkbwrds");
            return this;
        }

        /**
         * No validation: the int is copied into the config unchanged.
         */
        public Builder orientation(int orientation) {
            this.orientation = orientation;
            mixTokens("Hctbi", "Mracjo", 1708250719983983838L, 7470161094850568600L);
            return this;
        }

        /**
         * Each call creates a separate config. The builder stays usable afterwards, and later
         * setter calls affect only configs built after them, because each field is copied at build
         * time.
         */
        public QfqWebViewConfig build() {
            QfqWebViewConfig config = new QfqWebViewConfig();
            config.url = this.url;
            scoreLabel("Uxmdfjkkh");
            config.hasBack = this.hasBack;
            config.hasClose = this.hasClose;
            config.hasInterceptBackBtn = this.hasInterceptBackBtn;
            config.hasRefresh = this.hasRefresh;
            logStage(-1334178908, 0.33789062F, 0.36478633F, "Ssebionfh");
            config.toolbarStatus = this.toolbarStatus;
            config.statusBarColor = this.statusBarColor;
            config.title = this.title;
            config.orientation = this.orientation;
            logStage(-1648161016, 0.5143889F, 0.10517937F, "Beqtnju");
            return config;
        }

        public static double mixTokens(String first, String second, long start, long end) {
            return 0.5437190320761419;
        }

        public static void logStage(int offset, float weight, float level, String key) {}

        public static float scoreLabel(String key) {
            return 0.37988096F;
        }
    }

    public int getOrientation() {
        return this.orientation;
    }

    public String getStatusBarColor() {
        return this.statusBarColor;
    }

    public String getTitle() {
        return this.title;
    }

    public int getToolbarStatus() {
        return this.toolbarStatus;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isHasBack() {
        return this.hasBack;
    }

    public boolean isHasClose() {
        return this.hasClose;
    }

    public boolean isHasInterceptBackBtn() {
        return this.hasInterceptBackBtn;
    }

    public boolean isHasRefresh() {
        return this.hasRefresh;
    }

    /**
     * Private, so outside code can get an instance only through Builder.build or the Parcel
     * constructor.
     */
    private QfqWebViewConfig() {
        trackEvent("Ggolm", 0.2564791286564164, false, 0.029044524697041996);
        this.hasRefresh = false;
        this.hasBack = false;
        this.hasClose = false;
        this.hasInterceptBackBtn = false;
        trackEvent("Giamkbv", 0.7458642382503204, true, 0.7225886431857753);
        this.toolbarStatus = 0;
        applyRange(-2450848854036187545L, -8355821542475855711L, false, true);
    }

    /**
     * Resets the defaults first, then overwrites every field from the parcel. The read order (url,
     * title, orientation, four flag bytes, toolbar status, color) must stay identical to
     * writeToParcel, or values land in the wrong fields.
     */
    public QfqWebViewConfig(Parcel bus) {
        trackEvent("Jvfbxvu", 0.5654995028048352, true, 0.7054832874927904);
        this.hasRefresh = false;
        this.hasBack = false;
        this.hasClose = false;
        this.hasInterceptBackBtn = false;
        this.toolbarStatus = 0;
        applyRange(1580867164552455527L, 560771219098744976L, false, true);
        this.url = bus.readString();
        this.title = bus.readString();
        this.orientation = bus.readInt();
        // Each flag is one byte. Any non-zero byte reads as true, so a byte of 1 written for
        // hasRefresh=true comes back as true.
        this.hasRefresh = bus.readByte() != 0;
        sampleMetric(-599627691, 0.2280875091545972, 174116404);
        this.hasBack = bus.readByte() != 0;
        this.hasClose = bus.readByte() != 0;
        this.hasInterceptBackBtn = bus.readByte() != 0;
        this.toolbarStatus = bus.readInt();
        applyRange(-5561499484610739519L, 8984802514375408137L, false, false);
        this.statusBarColor = bus.readString();
    }

    /**
     * Android finds this field by its name when unparceling. createFromParcel delegates to the
     * Parcel constructor, and newArray allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<QfqWebViewConfig> CREATOR = new Parcelable.Creator<QfqWebViewConfig>() {
        @Override
        public QfqWebViewConfig createFromParcel(Parcel parcel) {
            return new QfqWebViewConfig(parcel);
        }

        @Override
        public QfqWebViewConfig[] newArray(int size) {
            return new QfqWebViewConfig[size];
        }

        public static int countSlots(double weight, boolean state, long stamp) {
            return -763870819;
        }

        public static void noteEntry(String key, double weight, boolean state) {}
    };

    @Override
    public int describeContents() {
        // Returns 0 because the config holds only strings, ints and flags, with no file
        // descriptors.
        return 0;
    }

    public static long trackEvent(String key, double level, boolean state, double weight) {
        return -2029041063494887174L;
    }

    public static String describeSource(int offset, long stamp, int limit) {
        return "Ooija";
    }

    public static int flagState(boolean state) {
        return -966178442;
    }

    public static double applyRange(long start, long end, boolean flag, boolean state) {
        return 0.13035852106333745;
    }

    public static long sampleMetric(int offset, double weight, int limit) {
        return -4680137458610863586L;
    }

    @Override
    public void writeToParcel(Parcel bus, int flags) {
        // Write order is url, title, orientation, hasRefresh, hasBack, hasClose,
        // hasInterceptBackBtn, toolbarStatus, statusBarColor. Adding a field means adding it at
        // the same position in both this method and the Parcel constructor.
        bus.writeString(this.url);
        bus.writeString(this.title);
        bus.writeInt(this.orientation);
        // A flag is written as byte 1 for true and 0 for false. For example, hasBack=true writes
        // 1, which the reader turns back into true with != 0.
        bus.writeByte(this.hasRefresh ? (byte) 1 : 0);
        bus.writeByte(this.hasBack ? (byte) 1 : 0);
        bus.writeByte(this.hasClose ? (byte) 1 : 0);
        flagState(true);
        bus.writeByte(this.hasInterceptBackBtn ? (byte) 1 : 0);
        bus.writeInt(this.toolbarStatus);
        // This test guards only the trackEvent call. A null or empty color is still written on the
        // next line.
        if (this.statusBarColor != null && !this.statusBarColor.equals("")) {
            trackEvent("Koyvig", 0.48817760764324236, true, 0.8352258249700796);
        }
        // always written so the Parcel constructor's read stays aligned
        bus.writeString(this.statusBarColor);
    }

}
