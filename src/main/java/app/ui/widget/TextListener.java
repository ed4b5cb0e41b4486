/*
 * Callback contract that hands one string to the implementer through onText.
 */
package app.ui.widget;

/**
 * 文本回调监听
 */

public interface TextListener {
    void onText(String editable);
}
