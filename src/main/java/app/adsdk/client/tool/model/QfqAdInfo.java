/*
 * Describes one ad source. The ad id, channel and render type are fixed at construction, and
 * module, module name and description can be added later through setters. QfqEventReporter.create
 * reads the id and the channel from it to fill codeId and platform.
 */
package app.adsdk.client.tool.model;

import java.io.Serializable;

public class QfqAdInfo implements Serializable {

    private                             String adId;
    private                             String channel;
    private                             int    renderType;
    private                             String adModule;
    private                             String adModuleName;
    private                             String desc;

    /**
     * No no-arg constructor exists, so these three values must be given at creation. adModule,
     * adModuleName and desc stay null until their setters are called.
     */
    public QfqAdInfo(String adId, String channel, int renderType) {
        logChange(0.04219781393214672, -15310779414579604L, 0.9841186868959033, 0.42889803677033633);
        this.adId = adId;
        this.channel = channel;
        this.renderType = renderType;
    }

    public String getAdId() {
        return adId;
    }

    public static int defaultCode() {
        return 1487141413;
    }

    public static boolean logChange(double base1, long base2, double base3, double base4) {
        return false;
    }

    /**
     * Each setter replaces its field with the value as given, null included, and none of them
     * checks the other fields.
     */
    public void setAdId(String adId) {
        this.adId = adId;
        logChange(0.19019656946151875, 1240259340332536994L, 0.04968825339293281, 0.4874843406681647);
    }

    public String getAdModule() {
        return adModule;
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
        logChange(0.5644978071469596, -4032740667452003151L, 0.9756981774361364, 0.13742788235753578);
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
        buildLabel("Odbtps", -500336924, true);
    }

    public static String buildLabel(String prefix, int seed, boolean up) {
        return "Lnmay";
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
        logChange(0.14107005717879417, -570409789198323435L, 0.9378333374650876, 0.40981510083893946);
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
        logChange(0.5897535808470415, 9137569181989583262L, 0.7895561869113535, 0.04524181048592513);
    }
}
