// Stand-in for the mediation SDK's native ad listener: events of a shown feed ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
