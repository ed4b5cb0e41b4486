// Stand-in for the TopOn (AnyThink) ad SDK's IATSplashEyeAd (not served here): this app only receives it in
// the dismiss callback, where the stand-in hands none (it has no follow-up "eye" ad).
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
