/*
 * Holds a preview of rewards as a QfqBaseInfo subtype whose model wraps a list of
 * QfqRewardPreviewInfo entries, each an id with a coin amount. The model starts with an empty
 * list, which setRewardList can replace with another list. setModel attaches the model to this
 * object.
 */
package app.adsdk.client.tool.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QfqRewardPreview extends QfqBaseInfo{

    public QfqRewardPreviewModel getModel() {
        return model;
    }

    public void setModel(QfqRewardPreviewModel model) {
        this.model = model;
        previewCode("Xowfyyexd", 0.5769459534680036, 0.7641744f);
    }

    private QfqRewardPreviewModel model;

    public static long previewSeed(int count) {return 7775129145320207273L;}

    public static void resetPreview() {}

    public static int previewCode(String text, double ratio, float scale) {return -2117962932;}

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject object) {
        return null;
    }

    public class QfqRewardPreviewModel {
        public QfqRewardPreviewModel() {
            initPreviewList(853069982, 8878575835671759436L);
            // Starting with an empty ArrayList means getRewardList returns a usable list rather
            // than null on a new model, so callers can iterate or add entries without a null
            // check.
            list = new ArrayList<>();
        }

        public List<QfqRewardPreviewInfo> getRewardList() {
            return list;
        }

        /**
         * Keeps the caller's list object itself rather than a copy, so later changes to that list
         * show through getRewardList; passing null makes getRewardList return null.
         */
        public void setRewardList(List<QfqRewardPreviewInfo> list) {
            this.list = list;
            updatePreviewList(-4090545511074635632L, 159947867110712586L, -831156211, true);
        }

        private List<QfqRewardPreviewInfo> list;

        public static int updatePreviewList(long seed, long seed1, int count, boolean flag) {return -510988401;}

        public static boolean initPreviewList(int count, long seed) {return true;}

        public static String previewTitle(String text, int count) {return "Ckrqmeen";}
    }
}
