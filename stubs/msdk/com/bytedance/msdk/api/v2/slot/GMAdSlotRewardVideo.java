// Stand-in for the mediation SDK's GMAdSlotRewardVideo: keeps the custom data (handed back in the
// reward); the other settings are accepted and not used.
package com.bytedance.msdk.api.v2.slot;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the custom data is kept. It is stored as given and is an empty HashMap until set, and
 * GMRewardAd copies it into the RewardItem at show time. Every other setter drops its argument.
 */
public class GMAdSlotRewardVideo {

    private final Map<String, String> customData;

    private GMAdSlotRewardVideo(Map<String, String> customData) {
        this.customData = customData;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    public static class Builder {

        private Map<String, String> customData = new HashMap<>();

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setCustomData(Map<String, String> customData) {
            this.customData = customData;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setUseSurfaceView(boolean useSurfaceView) {
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(customData);
        }
    }
}
