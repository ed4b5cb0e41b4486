package com.zalratra.feed.tool.model.res;

import java.util.List;

/**
 * Answer of "Ads/List": the self-served ads of one code id, each an HTML page (base64) of the
 * given size.
 */
public class QfqRespSelfAd {
    public int status;
    public String msg;
    public Model model;
    public int originalityStyle;

    public Model getModel() {
        return model;
    }

    public void setOriginalityStyle(int originalityStyle) {
        this.originalityStyle = originalityStyle;
    }

    public static class Model {
        public List<QfqActionInfo> adsList;

        public List<QfqActionInfo> getAdsList() {
            return adsList;
        }
    }

    public static class QfqActionInfo {
        public String codeId;
        public int width;
        public int height;
        public String content;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getContent() {
            return content;
        }
    }
}
