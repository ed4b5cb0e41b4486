// Stand-in for the Tencent GDT ad SDK's NativeADEventListener (not served here): only the members this app
// calls.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADStatusChanged();

    void onADError(AdError adError);
}
