// Stand-in for the mediation SDK's native load callback: the answer to a feed ad load.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface GMNativeAdLoadCallback {

    void onAdLoaded();

    void onAdLoadedFail(AdError adError);
}
