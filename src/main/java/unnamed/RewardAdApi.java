/*
 * Contract for a reward video ad. The three defaults are aliases that forward getPrice to getEcpm,
 * getExtras to toJson and setRewardId to setRewardType, so implementers write only the abstract
 * methods.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * 激励视频广告
 */
public interface RewardAdApi {

    void setExtraParams(Map<String, Object> params);

    void setRewardType(int rewardType);

    boolean isReady();

    boolean isRewarded();

    void show(Context activity);

    String getEcpm();

    void setListener(RewardAdCallback listener);

    String toJson();

    default String getPrice() {
        return getEcpm();
    }

    /**
     * The ad's details as JSON (holds custom_ad_id).
     */
    default String getExtras() {
        return toJson();
    }

    default void setRewardId(int rewardId) {
        setRewardType(rewardId);
    }
}
