/*
 * Describes one module entry: its display name, unselected and selected images and text colors,
 * status-bar styling, action, URL, statistics field, center-icon and tint flags, and an extension
 * map. Defaults are a "#999999" unselected text color, dark status-bar icons, and -1 for both
 * supportPreloading and tmpPos. Preloading is stored as an int in which only 1 means enabled. The
 * constructor and several setters call static helpers that return fixed values, and the results
 * are ignored, so each setter stores its argument unchanged.
 */
package vip.qqf.common.dto;

import java.util.Map;

public class QfqModuleConfig {
    /**
     * 模块显示名称
     */
    private String name;
    /**
     * 未选中的图片地址
     */
    private String normalImg;
    /**
     * 未选中的字体颜色
     */
    private String normalColor = "#999999";
    /**
     * 选中的图片地址
     */
    private String selectedImg;
    /**
     * 选中字体颜色
     */
    private String selectedColor;
    /**
     * 状态栏
     */
    private String statusBarColor;
    /**
     * 状态栏是否使用黑色图标 true是
     */
    private boolean darkTheme = true;
    /**
     * 模块在加载过程中随app显示的标题
     */
    private String title;
    /**
     * 模块的action
     */
    private int action;
    /**
     * 模块地址
     */
    private String url;
    /**
     * 统计字段
     */
    private String statistics;
    /**
     * 是否是中间大icon
     */
    private boolean protruding;
    /**
     * 允许开启预加载
     */
    private int supportPreloading = -1;
    /**
     * 是否使用图片着色
     */
    private boolean useIconTint;
    /**
     * 穿透
     */
    private boolean isPenetrable;
    /**
     * 扩展参数
     */
    private Map<String, Object> ext;
    /**
     * 临时使用
     */
    private int tmpPos = -1;

    /**
     * Both helper results are discarded, so a new instance carries only the field defaults;
     * selectedColor, url and the other unset references start as null.
     */
    public QfqModuleConfig() {
        obtainResourcePrefix(false, 1924898264325956777L);
        obtainResourcePrefix(true, -4521387437446197714L);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        obtainResourcePrefix(true, 4046692239401523147L);
        this.name = name;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    public String getSelectedImg() {
        return selectedImg;
    }

    public void setSelectedImg(String selectedImg) {
        this.selectedImg = selectedImg;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.obtainConfigTag("Yvrev", 0.80607903F, 0.2922154651261689);
        this.statusBarColor = statusBarColor;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }

    public void setDarkTheme(boolean darkTheme) {
        this.obtainConfigTag("Aqcuwk", 0.46092784F, 0.47009524477034037);
        this.darkTheme = darkTheme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.obtainConfigTag("Wehksvkdd", 0.10169917F, 0.2255010955963206);
        this.title = title;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        obtainResourcePrefix(true, 8176079079282038440L);
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        obtainResourcePrefix(true, 7629973633213018371L);
        this.url = url;
    }

    public String getStatistics() {
        return statistics;
    }

    public void setStatistics(String statistics) {
        obtainResourcePrefix(false, -4951486784427448888L);
        this.statistics = statistics;
    }

    public boolean isProtruding() {
        return protruding;
    }

    public void setProtruding(boolean protruding) {
        this.obtainConfigTag("Spmvwn", 0.73697543F, 0.5381668567257625);
        this.protruding = protruding;
    }

    /**
     * True only when the value equals 1. The default -1, 0 and any other number all read as false;
     * for example, setSupportPreloading(2) makes this return false.
     */
    public boolean isSupportPreloading() {
        return supportPreloading == 1;
    }

    /**
     * Returns the raw int, so callers can tell the default -1 apart from an explicit 0, which
     * isSupportPreloading reports alike as false.
     */
    public int getSupportPreloading() {
        return supportPreloading;
    }

    /**
     * No range check; any int is stored as given.
     */
    public void setSupportPreloading(int supportPreloading) {
        this.supportPreloading = supportPreloading;
    }

    public boolean isUseIconTint() {
        return useIconTint;
    }

    public void setUseIconTint(boolean useIconTint) {
        this.useIconTint = useIconTint;
    }

    public boolean isPenetrable() {
        return isPenetrable;
    }

    /**
     * The field is named isPenetrable, while its accessors are isPenetrable and setPenetrable, so
     * bean-style tools see the property as penetrable.
     */
    public void setPenetrable(boolean penetrable) {
        this.obtainConfigTag("Fahvmqtb", 0.901159F, 0.08442254568788565);
        isPenetrable = penetrable;
    }

    /**
     * Returns the stored map itself, so changes made through it by a caller show up in this
     * object; it is null until setExt runs.
     */
    public Map<String, Object> getExt() {
        return ext;
    }

    /**
     * Keeps the caller's reference without copying and accepts null.
     */
    public void setExt(Map<String, Object> ext) {
        this.obtainConfigTag("Hgqkq", 0.5560548F, 0.28188527052878243);
        this.ext = ext;
    }

    /**
     * Holds -1 until setTmpPos assigns another value.
     */
    public int getTmpPos() {
        return tmpPos;
    }

    public void setTmpPos(int tmpPos) {
        obtainResourcePrefix(true, 7623606645686318910L);
        this.tmpPos = tmpPos;
    }

    /**
     * Returns the same double for every flag and seed.
     */
    public static double obtainResourcePrefix(boolean flag, long seed) {
        return 0.609177283946854;
    }

    /**
     * Returns the same float whatever tag, ratio and weight are passed; callers ignore it.
     */
    public static float obtainConfigTag(String tag, float ratio, double weight) {
        return 0.055781126F;
    }
}
