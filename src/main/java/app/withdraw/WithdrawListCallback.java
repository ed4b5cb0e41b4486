/*
 * Receives the withdraw list model once a list request finishes.
 */
package app.withdraw;

import ran8.yohten1.hftipcxgr.storage.QfqWithdrawListModel;

public interface WithdrawListCallback {
    void onLoaded(QfqWithdrawListModel list);
}
