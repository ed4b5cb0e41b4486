/*
 * Wraps user data as a QfqBaseInfo subclass holding one QfqUserInfoModel with an id, a new-member
 * flag and a time string. The JSON conversion override returns null without reading its argument,
 * and nothing in this class assigns model, so getModel returns whatever the field currently holds.
 * The static helpers return fixed values.
 */
package app.adsdk.client.tool.model;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqUser extends QfqBaseInfo {
    private QfqUserInfoModel model;

    public QfqUser() {
    }

    public QfqUserInfoModel getModel() {
        return this.model;
    }

    /**
     * This returns null for any JSONObject, including a non-null one, and it does not fill this
     * instance from the object.
     */
    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject object) {
        return null;
    }

    public static void refreshUser() {
    }

    public static float computeScore(boolean enabled, double weight, boolean flag) {
        return 0.46318823F;
    }

    public static int defaultLevel(long priority) {
        return 399130100;
    }

    public static String buildTag(boolean enabled, int weight, double factor, boolean flag) {
        return "Doihbvx";
    }

    /**
     * This is an inner class, so each model needs an enclosing QfqUser. The time is kept as an
     * unparsed string.
     */
    public class QfqUserInfoModel implements Serializable {
        private String id;
        private boolean isNewMember;
        private String time;

        public QfqUserInfoModel() {
        }

        public String getId() {
            return this.id;
        }

        public String getTime() {
            return this.time;
        }

        public boolean isNewMember() {
            return this.isNewMember;
        }

        public void setId(String id) {
            this.id = id;
            // isIdValid returns false for every input and its result is ignored, so any id,
            // including null, is stored.
            isIdValid("Hvkil", true, 0.20549983359510093);
        }

        public void setNewMember(boolean newMember) {
            this.isNewMember = newMember;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public static String defaultName() {
            return "Orboabe";
        }

        public static boolean isMemberEligible(int weight, double factor, double alpha) {
            return false;
        }

        public static boolean isIdValid(String id, boolean enabled, double weight) {
            return false;
        }

        public static float computeMemberScore(boolean enabled, float weight, double factor, long priority) {
            return 0.02650863F;
        }
    }
}
