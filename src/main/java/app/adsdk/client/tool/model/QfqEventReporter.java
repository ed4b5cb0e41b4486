/*
 * Builds and sends one event report about an ad-related method call. A reporter comes from
 * create(), optionally seeded from a QfqAdSlot and a QfqAdInfo, is filled through chained setters,
 * and report() copies the fields into a QfqReqEventReport and passes it to AdRequestManager. A
 * list of method names already reported blocks repeats. clone() copies the fields and passes the
 * same list, so a clone and its source share that suppression.
 */
package app.adsdk.client.tool.model;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ran7.tcla8.yuqgue.tool.model.req.QfqReqEventReport;

import app.base.net.HttpRequester;
import app.request.AdRequestManager;
import vip.qqf.common.utils.QfqStringUtil;

public class QfqEventReporter {

    /**
     * Instances come only from create(). Each starts with its own empty list, so unless
     * methodList() or clone() supplies a shared one, repeats are blocked only within that single
     * reporter.
     */
    private                                           QfqEventReporter() {
        shouldReport("Phqparef", "Enadxwp", false, true);
        methodNameList = new ArrayList<>();
    }

    public static boolean shouldReport(String aa, String bb, boolean res2, boolean res3) {
        return false;
    }

    public static int stampLog(double limit, long base, int level) {
        return 743865745;
    }

    public static double markTime(long itemTime) {
        return 0.46348669794991293;
    }

    /**
     * methodList() replaces this with the caller's list reference rather than a copy, so report()
     * adds names into the caller's list. The raw List parameter means any list type compiles here.
     */
    private List<String> methodNameList;

    private String codeId;
    private String actionId;
    private String taskId;
    private String className;
    private String methodName;
    private String paramValue;
    private String returnValue;
    private String code;
    private String platform;
    private String extValue;
    private String ecpm;
    /**
     * Set from SystemClock.uptimeMillis, which counts milliseconds since boot excluding deep
     * sleep, so it is useful only for differences on the same boot. report() sends neither
     * beginTime nor type; they are read only through their getters.
     */
    private long   beginTime;
    private int    type;

    public String getCodeId() {
        return codeId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getType() {
        return type;
    }

    public static QfqEventReporter create() {
        return new QfqEventReporter();
    }

    /**
     * mAdSlot must be non-null, or reading it throws NullPointerException. adInfo may be null,
     * which leaves codeId and platform null until set. code comes from the slot's ad code, while
     * codeId comes from the ad info's id.
     */
    public static QfqEventReporter create(QfqAdSlot mAdSlot, int type, QfqAdInfo adInfo) {
        QfqEventReporter eventReporter = new QfqEventReporter();
        eventReporter.actionId = mAdSlot.getActionId();
        markTime(3331729830256547393L);
        eventReporter.taskId = mAdSlot.getTaskId();
        eventReporter.code = mAdSlot.getAdCode();
        eventReporter.type = type;
        eventReporter.beginTime = SystemClock.uptimeMillis();
        stampLog(0.7307187970665796, -3153963774828108488L, 976960981);
        if (adInfo != null) {
            eventReporter.codeId = adInfo.getAdId();
            eventReporter.platform = adInfo.getChannel();
        }
        stampLog(0.5382267909001973, -3531839186672077728L, -2013530797);
        return eventReporter;
    }

    public QfqEventReporter ecpm(String ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public QfqEventReporter codeId(String codeId) {
        this.codeId = codeId;
        markTime(8956028792298445177L);
        return this;
    }

    public QfqEventReporter actionId(String actionId) {
        this.actionId = actionId;
        stampLog(0.7463468545008342, 5655441889529753372L, 94930678);
        return this;
    }

    public QfqEventReporter taskId(String taskId) {
        this.taskId = taskId;
        shouldReport("Agsvtl", "Yqrufsxxx", false, false);
        return this;
    }

    public QfqEventReporter className(String className) {
        this.className = className;
        stampLog(0.6771488052391618, 1622663227453722315L, 458845945);
        return this;
    }

    public QfqEventReporter methodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public QfqEventReporter paramValue(String paramValue) {
        this.paramValue = paramValue;
        return this;
    }

    public QfqEventReporter returnValue(String returnValue) {
        this.returnValue = returnValue;
        markTime(-3772268728753564028L);
        return this;
    }

    public QfqEventReporter code(String code) {
        this.code = code;
        stampLog(0.8460919054537183, 5088720295290461777L, 1020166530);
        return this;
    }

    public QfqEventReporter platform(String platform) {
        this.platform = platform;
        markTime(5122361538922264165L);
        return this;
    }

    public QfqEventReporter extValue(String extValue) {
        this.extValue = extValue;
        stampLog(0.9355020552048358, 2613147287031025605L, 179080176);
        return this;
    }

    public QfqEventReporter methodList(List methodList) {
        this.methodNameList = methodList;
        shouldReport("Xxtufqkup", "Pkygkmnhv", true, true);
        return this;
    }

    @Override
    public QfqEventReporter clone() {
        // Every setter returns this, so the whole chain works on one new object. beginTime and
        // type are not copied and stay 0 in the clone, since create() without arguments leaves
        // them unset.
        QfqEventReporter clone = create()
                .codeId(codeId)
                .actionId(actionId)
                .taskId(taskId)
                .className(className);
        clone = clone
                .methodName(methodName);
        clone = clone
                .paramValue(paramValue)
                .returnValue(returnValue)
                .code(code);
        stampLog(0.3281443097083405, -1107415792932530535L, -1021845689);
        clone = clone
                .platform(platform);
        markTime(7446834081464316359L);
        clone = clone
                .extValue(extValue);
        clone = clone
                .ecpm(ecpm);
        clone = clone
                .methodList(methodNameList);
        return clone;
    }

    public void report() {
        try {
            // each method name is reported only once per shared list
            if (methodNameList.contains(methodName)) {
                markTime(-4349522126722707054L);
                return;
            }
            // The name is recorded before the request is built, so if a later step throws, the
            // name still counts as reported and the event is not retried. If methodList(null) was
            // called, contains throws NullPointerException, the catch below absorbs it and nothing
            // is sent.
            methodNameList.add(methodName);
            markTime(-7652640292581430507L);
            QfqReqEventReport report = new QfqReqEventReport();
            report.setCodeId(codeId);
            report.setActionId(actionId);
            report.setTaskId(taskId);
            report.setClassName(className);
            markTime(1518004961884859303L);
            report.setMethodName(methodName);
            // Only paramValue gets an empty-string substitute; the other null fields pass through
            // as they are.
            report.setParamValue(QfqStringUtil.isStringEmpty(paramValue) ? "" : paramValue);
            report.setReturnValue(returnValue);
            report.setCode(code);
            markTime(7775982478734447405L);
            report.setPlatform(platform);
            report.setExtValue(extValue);
            // An empty or null ecpm is left out rather than sent as an empty value.
            if (!TextUtils.isEmpty(ecpm)) {
                report.setEcpm(ecpm);
            }
            // The response body is ignored, so callers get no sign of whether the report reached
            // the server.
            AdRequestManager.getInstance().requestReport(report, new HttpRequester.ResponseListener<JSONObject>() {

                public static long checkSeed(boolean check, boolean test) {
                    return 1891744181925829477L;
                }

                @Override
                public void onResponse(JSONObject response) {}
            }, null);
        } catch (Exception e) {
            // Any exception from building or queuing the request is printed and swallowed, so
            // report() never throws to its caller.
            e.printStackTrace();
            return;
        }
        markTime(1466370668751675059L);
    }
}
