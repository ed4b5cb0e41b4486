/*
 * Carries a reward result as a QfqBaseInfo subtype whose only state is a nested model holding one
 * coin amount. The model is created from an enclosing QfqRewardInfo, given its coin value, and
 * attached through setModel.
 */
package app.adsdk.client.tool.model;

import org.json.JSONObject;

public class QfqRewardInfo extends QfqBaseInfo {

    public QfqRewardInfoModel getModel() {
        return model;
    }

    public void setModel(QfqRewardInfoModel model) {
        this.model = model;
        defaultRewardRatio();
    }

    private QfqRewardInfoModel model;

    public static double defaultRewardRatio() {return 0.7122901655617294;}

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject object) {
        return null;
    }

    public class QfqRewardInfoModel {
        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
            rewardTag(0.0977456f, "Usdvsohnt", 1055665453);
        }

        /**
         * An int coin count that stays 0 until setCoin runs; there is no sign or range check, so a
         * negative amount is stored as given.
         */
        private int coin;

        public static long rewardTag(float scale, String text, int count) {return 6742406263066288858L;}

        public static float coinScale(int count) {return 0.48795223f;}

        public static double rewardWeight(String text, long seed, int first, int second) {return 0.8940339830085131;}
    }
}
