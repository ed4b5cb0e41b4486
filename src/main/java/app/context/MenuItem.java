/*
 * Plain data holder for one menu entry: title, optional subtitle, icon resource ID and the key
 * that identifies its action.
 */
package app.context;

public class MenuItem {
    public int iconRes;           // 图标资源ID
    public String title;
    public String subtitle;
    public String key;

    public MenuItem(String title, String key, int iconRes, String subtitle) {
        this.title = title;
        this.key = key;
        this.iconRes = iconRes;
        this.subtitle = subtitle;
    }
}
