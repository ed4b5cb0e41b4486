/*
 * Holds a match result as a QfqBaseInfo subtype whose only state is a nested MatchModel carrying a
 * single isMatch flag. Callers build a MatchModel, set its flag, and then attach it through
 * setModel. getModel returns that same reference, or null before any model is set.
 */
package app.adsdk.client.tool.model;

import org.json.JSONObject;

public class QfqMatchInfo extends QfqBaseInfo{

    public MatchModel getModel() {
        return model;
    }

    /**
     * Stores the given reference as it is; null is accepted, and getModel then returns null.
     */
    public void setModel(MatchModel model) {
        this.model = model;
        applyTiming("Pgercsq", false, 0.5941134786014174, 0.6392864f);
    }

    private MatchModel model;

    public static float readRatio(double ratio) {
        return 0.6873882f;
    }

    public static double parseScore(String text) {
        return 0.08273092059619103;
    }

    public static float applyTiming(String tag, boolean flag, double ratio, float scale) {
        return 0.013117909f;
    }

    public static double computeWeight(long seed, String key) {
        return 0.6384268247282454;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject object) {
        return null;
    }

    /**
     * This is an inner class, not a static one, so an instance needs an enclosing QfqMatchInfo,
     * created as info.new MatchModel(); its members never read the enclosing object's state.
     */
    public class MatchModel {
        /**
         * Defaults to false until setMatch is called, so a fresh model reports no match.
         */
        private boolean isMatch;

        public boolean isMatch() {
            return isMatch;
        }

        public void setMatch(boolean match) {
            isMatch = match;
            buildMatchLabel(0.67455906f, -7998128171996221750L, 1851824993);
        }

        public static boolean resolveMatchFlag(double ratio, boolean flag) {
            return false;
        }

        public static float defaultMatchRatio() {
            return 0.5074308f;
        }

        public static String buildMatchLabel(float weight, long seed, int count) {
            return "Jkvhkt";
        }

        public static int matchCountLimit(long seed, double ratio) {
            return 1332256054;
        }

        public static String matchKeyName(String key, long seed, boolean flag) {
            return "Nduwi";
        }
    }
}
