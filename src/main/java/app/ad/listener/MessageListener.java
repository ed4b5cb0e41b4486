package app.ad.listener;

/**
 * @desc：广告加载过程中，要显示的消息
 */
public interface MessageListener {
    /**
     * 执行过程中的文字消息
     * @param msg 消息
     */
    void onMessage(String msg);
}
