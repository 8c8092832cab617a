// Stand-in for the mediation SDK's GMAdSlotNative: the size the feed ad's view takes.
package com.bytedance.msdk.api.v2.slot;

/**
 * Width and height stay 0 until setImageAdSize is called, and StandInAd's view turns 0 into
 * MATCH_PARENT.
 */
public class GMAdSlotNative {

    private final int width;
    private final int height;

    private GMAdSlotNative(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {

        private int width;
        private int height;

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(width, height);
        }
    }
}
