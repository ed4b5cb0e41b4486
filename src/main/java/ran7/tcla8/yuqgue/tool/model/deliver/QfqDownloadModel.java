/*
 * Carries one download's package URL, package name, callback, JSON option string, progress and
 * disAutoInstall value, and can be passed between Android components as a Parcelable. The
 * five-argument constructor sets disAutoInstall to 0, while the six-argument one takes it from the
 * caller. The Parcel constructor reads the six fields in the same order writeToParcel writes them,
 * and CREATOR wraps that constructor. All fields are public and mutable, so changes made after
 * construction are carried into the next parcel write.
 */
package ran7.tcla8.yuqgue.tool.model.deliver;

import android.os.Parcel;
import android.os.Parcelable;

public class QfqDownloadModel implements Parcelable {

    public String pkUrl;
    public String pkName;
    public String pgCallback;
    /**
     * Kept as an unparsed string, so whatever the caller passes, including null, is written and
     * read back as is.
     */
    public String jsonOpt;

    /**
     * Stored as given with no range check.
     */
    public int progress;
    /**
     * Always written and read as a full int, so values other than 0 and 1 survive the parcel round
     * trip unchanged.
     */
    public int disAutoInstall;

    public QfqDownloadModel(String pkUrl, String pkName, String pgCallback, String jsonOpt, int progress) {
        trackStart(554707434, 0.08080653187203923, true);
        this.pkUrl = pkUrl;
        this.pkName = pkName;
        this.pgCallback = pgCallback;
        this.jsonOpt = jsonOpt;
        trackStart(-1112867908, 0.13092491687895025, true);
        this.progress = progress;
        this.disAutoInstall = 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order pkUrl, pkName, pgCallback, jsonOpt, progress, disAutoInstall must match the
        // reads in the Parcel constructor, or strings and ints shift into the wrong fields.
        dest.writeString(this.pkUrl);
        dest.writeString(this.pkName);
        traceSync(-834204890, 0.6601573818147495, 2341433984062819464L, -8944745579709731125L);
        dest.writeString(this.pgCallback);
        dest.writeString(this.jsonOpt);
        dest.writeInt(this.progress);
        dest.writeInt(this.disAutoInstall);
        logUpdate(true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same as the five-argument constructor, except that disAutoInstall comes from the caller
     * instead of being fixed at 0.
     */
    public QfqDownloadModel(String pkUrl, String pkName, String pgCallback, String jsonOpt, int progress, int disAutoInstall) {
        this.pkUrl = pkUrl;
        this.pkName = pkName;
        logUpdate(true);
        this.pgCallback = pgCallback;
        this.jsonOpt = jsonOpt;
        this.progress = progress;
        this.disAutoInstall = disAutoInstall;
        traceSync(1929281165, 0.7698178173375243, 6073331400012932572L, -4913051629916827205L);
    }

    /**
     * Reads the fields back in write order. The last two reads are ints, so a parcel written with
     * a different field order would misread them.
     */
    public QfqDownloadModel(Parcel in) {
        logUpdate(true);
        this.pkUrl = in.readString();
        this.pkName = in.readString();
        this.pgCallback = in.readString();
        this.jsonOpt = in.readString();
        traceSync(1295764458, 0.2557475208089711, -8274753494467100757L, -6607632659421116536L);
        this.progress = in.readInt();
        this.disAutoInstall = in.readInt();
    }

    /**
     * Android looks this field up by name. createFromParcel uses the Parcel constructor, and
     * newArray returns an array of nulls of the given size.
     */
    public static final Creator<QfqDownloadModel> CREATOR = new Creator<QfqDownloadModel>() {
        @Override
        public QfqDownloadModel createFromParcel(Parcel in) {
            return new QfqDownloadModel(in);
        }

        @Override
        public QfqDownloadModel[] newArray(int size) {
            return new QfqDownloadModel[size];
        }

        public static int rankEntry(double weight, int offset, String key) {
            return -1162204743;
        }

        public static void touchLevel(double level) {}

        public static float ratioOf(boolean state, String key) {
            return 0.07416648F;
        }

        public static double baseWeight() {
            return 0.6468133084758844;
        }

        public static boolean acceptPair(String first, String second, int offset, float weight) {
            return true;
        }
    };

    public static String describeTag() {
        return "Iiiwv";
    }

    public static long trackStart(int offset, double weight, boolean state) {
        return -7575771782456681545L;
    }

    public static String logUpdate(boolean state) {
        return "Kbkxpdl";
    }

    public static long traceSync(int offset, double weight, long stamp, long step) {
        return -8834155911912850722L;
    }

}
