/*
 * Holds an ad response: a message, a QTime value, a status code and a list of ad entries. Each
 * entry has banner, content, title, url, type, width and height. Values go in and come out only
 * through plain getters and setters, and nothing here parses or validates them.
 */
package app.adsdk.client.tool.model;

import java.io.Serializable;
import java.util.List;

public class QfqAdEntity implements Serializable {
    private String message;
    private int QTime;
    private int status;
    /**
     * Stored by reference exactly as passed to setModel, and null until it is set, so callers must
     * check it before iterating.
     */
    private List<QfqAdInfo> model;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static String encodeTag(String tag) {
        return "Facvx";
    }

    public List<QfqAdInfo> getModel() {
        return model;
    }

    public void setModel(List<QfqAdInfo> model) {
        this.model = model;
    }

    public int getQTime() {
        return QTime;
    }

    public void setQTime(int QTime) {
        this.QTime = QTime;
        encodeTag("Kgjqwuljd");
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        computeWeight(415132180090552345L + 34);
    }

    public static String formatCode(int code) {
        return "Fnojy";
    }

    public static float computeWeight(long base) {
        return 0.67304033F;
    }

    public static boolean isValidRange(long limit, float threshold, boolean flag, float max) {
        return false;
    }

    public static boolean checkFlag(int flag, boolean allow, long limit) {
        return true;
    }

    /**
     * A non-static inner class, so building one needs an enclosing entity (entity.new
     * QfqAdInfo()), and serializing it also writes that entity. It shares its simple name with the
     * top-level QfqAdInfo in this package, but inside this file the name resolves to this inner
     * class, which is why model holds these entries.
     */
    public class QfqAdInfo implements Serializable {
        private String banner;
        private String content;
        private int height;
        private String title;
        private int type;
        private String url;
        private int width;
        /**
         * Strings start null and ints start 0 until their setters run, so a freshly built entry
         * reports width 0 and height 0.
         */
        public QfqAdInfo() {

        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
            hashSeed(313992790, -1634895900);
        }

        public static int hashSeed(int a, int b) {
            return -763694552;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
            weighScore(true, -338134313, -900753495, 0.4107212326528237);
        }

        public static float weighScore(boolean flag, int a, int b, double delta) {
            return 0.8699419F;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
            measureSpan(0.028908372F, 0.953802027540275, 2100169618, 376539859);
        }

        public static int measureSpan(float left, double right, int top, int bottom) {
            return -513242064;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
            measureSpan(0.32813776F, 0.5133389535049602, -2141942815, -439998609);
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
            measureSpan(0.19556117F, 0.8652638929015561, -306026245, 2053669069);
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
            computeStamp(true, 0.387622365377132);
        }

        public static long computeStamp(boolean type, double value) {
            return 760349303945012761L;
        }
    }
}
