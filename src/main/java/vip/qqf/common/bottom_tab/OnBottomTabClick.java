/*
 * Callback that receives a tab key from BottomTabManager.putValue, which never passes null or an
 * empty string.
 */
package vip.qqf.common.bottom_tab;

public interface OnBottomTabClick {

    void onClick(String key);
}
