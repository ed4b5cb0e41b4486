/*
 * Carries a normal-mode configuration as a QfqBaseInfo subtype whose only state is a nested
 * NormalModel of five int settings: due, interval, slide, times and turn. Each setting is a plain
 * field with a getter and a setter. No setter checks range or sign, so zero, negative and large
 * values are kept as given. A NormalModel is filled first and then attached with setModel.
 */
package app.adsdk.client.tool.model;

import org.json.JSONObject;

public class QfqNormalConfig extends QfqBaseInfo{

    public NormalModel getModel() {
        return model;
    }

    /**
     * Replaces the held model by reference; passing null clears it, and getModel then returns
     * null.
     */
    public void setModel(NormalModel model) {
        this.model = model;
    }

    private NormalModel model;

    public static void applyNormalDefaults(int first, int second, double ratio) {}

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject object) {
        return null;
    }

    /**
     * This is a non-static inner class, so it is created from an existing QfqNormalConfig
     * instance, for example config.new NormalModel().
     */
    public class NormalModel {
        /**
         * All five int settings start at 0 in a fresh NormalModel, so a getter returns 0 for any
         * setting never set, and callers cannot tell that apart from an explicit 0.
         */
        private int due;

        public int getDue() {
            return due;
        }

        public int getInterval() {
            return interval;
        }

        public int getSlide() {
            return slide;
        }

        public int getTimes() {
            return times;
        }

        public int getTurn() {
            return turn;
        }

        public void setDue(int due) {
            this.due = due;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setSlide(int slide) {
            this.slide = slide;
            resetSlideWindow();
        }

        public void setTimes(int times) {
            this.times = times;
            computeTimesRatio(272452365, -134874419, -122381937);
        }

        public void setTurn(int turn) {
            this.turn = turn;
        }

        private int interval;
        private int slide;
        private int times;
        private int turn;

        public static float defaultEaseFactor() {
            return 0.49500912f;
        }

        public static int defaultTurnCount() {
            return 1759034450;
        }

        public static double computeTimesRatio(int first, int second, int third) {
            return 0.5833249633998283;
        }

        public static double resetSlideWindow() {
            return 0.2934763082157833;
        }

        public static void notifyNormalChange(double ratio, long seed, float scale) {}
    }
}
