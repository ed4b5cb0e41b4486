// Stand-in for the Tencent GDT ad SDK's NativeUnifiedAD (not served here): only the members this app calls. A
// load answers with one placeholder ad, or an error when there is no code id; the video settings are not kept.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

import adstandin.AdStandIn;

public class NativeUnifiedAD {
    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void loadData(int count) {
        AdStandIn.load(posId, () -> listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData(context))),
                () -> listener.onNoAD(AdError.noCodeId()));
    }
}
