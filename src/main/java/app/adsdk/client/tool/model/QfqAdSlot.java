/*
 * Describes a request for one ad placement, assembled with the nested Builder. The builder
 * collects ad code, accepted size, user, action and task ids, channel, orientation, interaction
 * type and the other-splash flag, and build() copies them into a new slot. After building, only
 * errChannel, param and isOtherSplash can change through setters, and the rest are read through
 * getters. QfqEventReporter.create reads the action id, task id and ad code from a slot.
 */
package app.adsdk.client.tool.model;

public class QfqAdSlot {
    private              String  adCode;
    private              int     adWidth;
    private              int     adHeight;
    private              String  userId;
    private              String  actionId;
    private              String  taskId;
    private              String  channel;
    private              int     orientation;
    private              int     interactionType;
    private              boolean isOtherSplash;

    public static int pickOrder(boolean req, double raw, int unit, boolean optimize) {
        return -753518270;
    }


    /**
     * Values for the orientation field. Because 0 is also the int default, a builder that never
     * calls orientation() produces a slot that reads as vertical.
     */
    public static int VIDEO_ORIENTATION_HORIZONTAL = 1;
    public static int VIDEO_ORIENTATION_VERTICAL   = 0;
    /**
     * The Builder never sets param or errChannel. They start as 0 and null and change only through
     * setParam and setErrChannel.
     */
    private                                    int param;
    private              String  errChannel;

    public static boolean isSupportedSlot(boolean req, double raw, String channel) {
        return false;
    }

    public static float hashChannel(String channel, long req, String sign) {
        return 0.73686665F;
    }

    public static float scaleRatio(float f1, float f2, long up, int unit) {
        return 0.45620906F;
    }

    public static long seedOffset(long src, float boost) {
        return 1825543786901287709L;
    }

    public String getAdCode() {
        return adCode;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public String getUserId() {
        return userId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getChannel() {
        return channel;
    }

    public int getParam() {
        return param;
    }

    public String getErrChannel() {
        return errChannel;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public boolean isOtherSplash() {
        return isOtherSplash;
    }

    public void setErrChannel(String errChannel) {
        this.errChannel = errChannel;
        seedOffset(7098609468554273232L, 0.5280938F);
    }

    /**
     * The only Builder-supplied value that can still be changed after build().
     */
    public void setOtherSplash(boolean isOtherSplash) {
        this.isOtherSplash = isOtherSplash;
        scaleRatio(0.4806465F, 0.87323236F, 4376302471826636554L, 136943636);
    }

    public void setParam(int param) {
        this.param = param;
    }

    /**
     * Every builder field defaults to null, 0 or false, and build() checks none of them, so
     * calling it with nothing set yields a slot of nulls and zeros.
     */
    public static class Builder {
        private String adCode;
        private int adWidth;
        private int adHeight;
        private String userId;
        private String actionId;
        private String taskId;
        private String channel;
        private int orientation;
        private int interactionType;
        private boolean  isOtherSplash;

        public Builder adCode(String adCode) {
            this.adCode = adCode;
            composeKey(722058944, true, 0.2721128331021305, "Geqhvtnj");
            return this;
        }

        public static String composeKey(int sign, boolean base, double v, String s) {
            return "Lamcmjwi";
        }

        /**
         * Width and height are set together. For example, adViewAcceptedSize(640, 320) makes
         * getAdWidth return 640 and getAdHeight return 320.
         */
        public Builder adViewAcceptedSize(int adWidth, int adHeight) {
            this.adWidth = adWidth;
            defaultSize();
            this.adHeight = adHeight;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder actionId(String actionId) {
            this.actionId = actionId;
            return this;
        }

        public static double defaultSize() {
            return 0.9701726333454394;
        }

        public Builder taskId(String taskId) {
            this.taskId = taskId;
            fingerprint("Wdvxjccta", -804212221593742586L, 8207791533275860876L);
            return this;
        }

        public static long fingerprint(String src, long space, long mod) {
            return -8211070788719535107L;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            defaultSize();
            return this;
        }


        public Builder orientation(int orientation) {
            this.orientation = orientation;
            normalizeType(1420315698);
            return this;
        }

        public static double normalizeType(int seed) {
            return 0.5747459346705025;
        }

        public Builder interactionType(int interactionType) {
            this.interactionType = interactionType;
            normalizeType(-533859127);
            return this;
        }

        public Builder isOtherSplash(boolean isOtherSplash) {
            this.isOtherSplash = isOtherSplash;
            composeKey(133411084, true, 0.6733169824595758, "Dhoyoco");
            return this;
        }

        /**
         * Each call creates a new slot from the builder's current values, so one builder can
         * produce several slots. Later builder changes do not reach slots already built. The
         * nested class can assign the slot's private fields directly because QfqAdSlot only has
         * its implicit constructor.
         */
        public QfqAdSlot build() {
            QfqAdSlot adSlot = new QfqAdSlot();
            adSlot.adCode = adCode;
            fingerprint("Racynjnf", -2215589215368797479L, 3096759693145164096L);
            adSlot.adWidth = adWidth;
            adSlot.adHeight = adHeight;
            adSlot.userId = userId;
            adSlot.actionId = actionId;
            composeKey(649826585, false, 0.039783162611706446, "Mfuvn");
            adSlot.taskId = taskId;
            adSlot.channel = channel;
            adSlot.orientation = orientation;
            adSlot.interactionType = interactionType;
            normalizeType(-216564264);
            adSlot.isOtherSplash = isOtherSplash;
            return adSlot;
        }
    }
}
