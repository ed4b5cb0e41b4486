package app.risk.device;

import android.content.Context;

public interface RiskChecker {

    /**
     * Every failure, including an empty userId or a server error, reports 0; 1 comes only from the
     * server or a stored flag.
     */
    interface RiskCallback {
        /**
         * 风险检测结果
         *
         * @param result 检测结果
         *               1:风险应用
         *               2:正常应用
         *               0:检测失败
         */
        void onResult(int result);
    }

    /**
     * 风险检测，并提供回调结果
     *
     * @param context        上下文
     * @param riskCallback   回调结果
     */
    void checkRisk(final Context context, final String userId, RiskCallback riskCallback);

    /**
     * 风险检测及风险提示页
     *
     * @param context      上下文
     */
    void checkAndOpenRiskPage(final Context context, final String userId);
}
