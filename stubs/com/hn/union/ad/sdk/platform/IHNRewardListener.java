// Stand-in for the HN union ad SDK: the reward video's reward.
package com.hn.union.ad.sdk.platform;

public interface IHNRewardListener {
    void onReward(boolean isReward);
}
