// Stand-in for the Tencent GDT ad SDK's NativeUnifiedADData (not served here): only the members this app
// calls. A video ad (pattern 2) with no picture: its media view shows the placeholder.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

import adstandin.AdStandIn;

public class NativeUnifiedADData {
    private final Context context;
    private NativeADEventListener eventListener;

    NativeUnifiedADData(Context context) {
        this.context = context;
    }

    public int getAdPatternType() {
        return 2;
    }

    /** Taps on the click views count as ad clicks; the ad is exposed once bound. No logo is shown. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> eventListener.onADClicked());
            }
        }
        AdStandIn.post(() -> eventListener.onADExposed());
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaView.removeAllViews();
        mediaView.addView(AdStandIn.placeholder(context, listener::onVideoClicked, null));
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public int getPictureHeight() {
        return 0;
    }

    public int getPictureWidth() {
        return 0;
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "";
    }

    public void destroy() {
    }
}
