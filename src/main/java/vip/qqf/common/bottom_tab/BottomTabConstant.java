/*
 * String keys naming the bottom navigation tabs that need special configuration; every value is
 * lowercase and starts with qfq_web_.
 */
package vip.qqf.common.bottom_tab;

/**
 * 底部导航Tab名称
 */
public interface BottomTabConstant {
    /**
     * 以下为特殊配置需要用到的tab名称
     */
    String QFQ_WEB_LUCKY_TURNTABLE = "qfq_web_lucky_turntable";
    String QFQ_WEB_LUCKY_PACKET = "qfq_web_lucky_packet";
    String QFQ_WEB_DRAW_PACKET = "qfq_web_draw_packet";
    String QFQ_WEB_IDIOM = "qfq_web_idiom";
    String QFQ_WEB_SCRAP_CARD = "qfq_web_scrapcard";
    String QFQ_WEB_COINMIMER = "qfq_web_coinminer";
}
