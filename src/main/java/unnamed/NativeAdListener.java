/*
 * Events a feed ad reports, from the load result through show, click and close.
 */
package unnamed;

/**
 * 原生信息流广告回调
 */
public interface NativeAdListener {

    void onLoadSucc();

    void onLoadFail();

    void onShow();

    void onClick();

    void onClose();
}
