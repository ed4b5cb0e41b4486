/*
 * Carries a push message's action, title, content and two extra strings, and lets Android pass it
 * between components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * five strings in one fixed order. The logStep calls placed between those steps return a constant
 * and change no state.
 */
package ran8.yohten1.hftipcxgr.storage;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessage implements Parcelable {
    /**
     * Android calls this to rebuild messages. createFromParcel defers to the Parcel constructor,
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel parcel) {
            return new PushMessage(parcel);
        }

        public static void recordMetric(int attempts, double latencyMs, double cpuLoad) {
        }

        @Override
        public PushMessage[] newArray(int i) {
            return new PushMessage[i];
        }

        public static boolean isPositive(float backoffRate) {
            return true;
        }
    };
    public String action;
    public String content;
    public String item0;
    public String item1;
    public String title;

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public PushMessage() {
        logStep("Bjhelo", 6319117724947008568L, "Buasrpoqk");
    }

    /**
     * Reads the strings in the order writeToParcel wrote them: action, title, content, item0,
     * item1. Reordering either side would put values into the wrong fields.
     */
    public PushMessage(Parcel parcel) {
        this.action = parcel.readString();
        logStep("Ryyubdpu", -3296871979680430258L, "Bawurd");
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.item0 = parcel.readString();
        this.item1 = parcel.readString();
        logStep("Qickfr", -3643363663406462583L, "Nyupox");
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.action);
        logStep("Qhwsmsx", 6932746183391499662L, "Iigvtlls");
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.item0);
        parcel.writeString(this.item1);
        logStep("Pvdnk", 2592439372221038700L, "Wvpwj");
    }

    /**
     * Returns a fixed value whatever its arguments are.
     */
    public static float logStep(String actionName, long entityId, String sessionId) {return 0.010492027F;}
}
