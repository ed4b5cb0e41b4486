/*
 * Holds a list of ReportInfo entries, each a set of string identifiers and a code kept behind
 * getters and setters.
 */
package ran7.tcla8.yuqgue.tool.model.deliver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QfqReportModel implements Serializable {

    public List<ReportInfo> adList;

    /**
     * Creates and stores an empty ArrayList when adList is null, so later calls and direct reads
     * of adList see that same list. After setAdList(null), the next call makes a fresh empty list.
     */
    public List<ReportInfo> getAdList() {
        if (adList == null) {
            adList = new ArrayList<>();
        }
        return adList;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getAdList. Null is accepted and replaced lazily.
     */
    public void setAdList(List<ReportInfo> adList) {
        this.adList = adList;
    }

    /**
     * Each field starts null, and each getter returns exactly what its setter last stored.
     */
    public static class ReportInfo implements Serializable {

        private String adId;

        private String taskId;

        private String className;

        private String actionId;

        private String code;

        public String getActionId() {
            return actionId;
        }

        public String getAdId() {
            return adId;
        }

        public String getClassName() {
            return className;
        }

        public String getCode() {
            return code;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }
}
