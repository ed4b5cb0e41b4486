/*
 * Receives the update-info model through a single method.
 */
package app.stats;

import ran7.tcla8.yuqgue.tool.inner.entities.QfqUpdateInfoModel;

public interface UpdateInfoCallback {
    void onUpdateInfo(QfqUpdateInfoModel model);
}
