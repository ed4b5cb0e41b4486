package app.ad.listener;

/**
 * @desc：设置一个处理完成后的监听器
 */
public interface ResultListener {
    /**
     * 执行完成的结果
     * @param isSuccess 是否执行成功
     * @param msg       消息
     */
    void onResult(boolean isSuccess, String msg);
}
