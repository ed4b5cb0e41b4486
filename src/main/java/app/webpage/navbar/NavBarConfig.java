/*
 * Holds the status bar, title bar, button and pull-to-refresh settings for a web page, and
 * toString turns them into the JSON string the page reads. The defaults give a transparent bar
 * with refresh and back buttons and pull-to-refresh. from copies a QfqWebViewConfig over those
 * defaults, and the setters return this so they can be chained.
 */
package app.webpage.navbar;

import org.json.JSONObject;

import app.adsdk.client.tool.model.QfqWebViewConfig;

/**
 * @desc：导航栏配置
 */
public class NavBarConfig {

    /**
     * When true, toString leaves out the toolbar object, so title and toolbarColor are not sent.
     */
    public boolean isPenetrable; //标题栏透明
    public String statusBarColor;
    public String title;
    public String toolbarColor;
    //标题栏按钮
    public boolean hasRefresh;
    public boolean hasBack;
    public boolean hasClose;
    public boolean hasInterceptBackBtn;
    //Webview设置
    public boolean hasPullToRefresh;
    /**
     * url, tag and targetClass are never written by toString; they are read only through the
     * getters.
     */
    public String url;
    public String tag;
    public Class targetClass;

    public NavBarConfig() {
        //按钮
        this.hasRefresh = true;
        this.hasBack = true;
        this.hasClose = false;
        this.hasInterceptBackBtn = false;
        //Webview
        this.hasPullToRefresh = true;
        //默认情况是透明标题栏
        this.isPenetrable = true;
        this.targetClass = null;
    }



    /** The page config of a QfqWebViewConfig, in the form that the web pages read (toString). */
    public static NavBarConfig from(QfqWebViewConfig config) {
        // Fields not copied keep their defaults: hasPullToRefresh stays true, and statusBarColor
        // and url stay null.
        NavBarConfig page = new NavBarConfig().setTitle(config.getTitle()).setHasRefresh(config.isHasRefresh());
        page.hasBack = config.isHasBack();
        page.hasClose = config.isHasClose();
        page.hasInterceptBackBtn = config.isHasInterceptBackBtn();
        // A toolbar status of 0 gives a transparent bar; any other value, such as 1, gives an
        // opaque one that includes the toolbar.
        page.isPenetrable = config.getToolbarStatus() == 0;
        // The source's status-bar color is stored as toolbarColor, and this object's
        // statusBarColor is left untouched.
        page.toolbarColor = config.getStatusBarColor();
        return page;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        // Any exception is swallowed, so the string holds whatever was added before it, possibly
        // just "{}".
        try {
            //透明状态栏
            JSONObject statusbarObject = new JSONObject();
            statusbarObject.put("isPenetrable", isPenetrable);
            // With org.json, putting a null value removes the key, so a null statusBarColor is
            // simply absent from the output.
            statusbarObject.put("statusbarColor", statusBarColor);
            //标题栏
            if (!isPenetrable) {
                JSONObject toolBarObject = new JSONObject();
                toolBarObject.put("title", title);
                toolBarObject.put("toolbarBgColor", toolbarColor);
                object.put("toolbar", toolBarObject);
            }

            //标题栏按钮
            JSONObject buttonObject = new JSONObject();
            buttonObject.put("hasRefresh", hasRefresh);
            buttonObject.put("hasBack", hasBack);
            buttonObject.put("hasClose", hasClose);
            buttonObject.put("hasInterceptBackBtn", hasInterceptBackBtn);
            buttonObject.put("hasPullToRefresh", hasPullToRefresh);

            // With defaults this yields a statusbar object with only isPenetrable true and a
            // buttonInfo object with hasRefresh, hasBack and hasPullToRefresh true and hasClose
            // and hasInterceptBackBtn false.
            object.put("statusbar", statusbarObject);
            object.put("buttonInfo", buttonObject);

        } catch (Exception e) {

        }

        return object.toString();
    }


    public NavBarConfig setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    public NavBarConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public NavBarConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public NavBarConfig setHasRefresh(boolean hasRefresh) {
        this.hasRefresh = hasRefresh;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public Class getTargetClass() {
        return targetClass;
    }
}
