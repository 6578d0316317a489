/*
 * Adds static entry points that pass each ad request to HNCUnionSDK, with JSBridge.mMainActivity
 * as the host activity. Every ad except the reward video goes through showAd, with a fixed ad name
 * and a show or hide flag. The reward result goes back to the scripts through KsUtils as "true" or
 * "false", under the method name fetchRewardVideoAd.
 */
package game_ks;

import com.hn.union.ad.sdk.platform.IHNRewardListener;
import com.hn.union.hnu.pub.HNCUnionSDK;

import demo.JSBridge;
import demo.MainActivity;
import game_ks.utils.KsUtils;

/**
 * 启动页，广告都交给 HN 聚合 SDK
 */
public class GameMainActivity extends MainActivity {

    public static void showRewardVideoAd() {
        // JSBridge.mMainActivity is only set in MainActivity.onCreate, so these calls need the
        // activity to have been created first.
        HNCUnionSDK.showRewardVideoAd(JSBridge.mMainActivity, new IHNRewardListener() {
            @Override
            public void onReward(boolean isReward) {
                KsUtils.callBackToJSOne("fetchRewardVideoAd", String.valueOf(isReward));
            }
        });
    }

    public static void setBannerShow(boolean isShow) {
        HNCUnionSDK.showAd(JSBridge.mMainActivity, "banner", isShow);
    }

    public static void setFeedShow(boolean isShow) {
        HNCUnionSDK.showAd(JSBridge.mMainActivity, "feed 1", isShow);
    }

    public static void setFeedShow2(boolean isShow) {
        HNCUnionSDK.showAd(JSBridge.mMainActivity, "feed 2", isShow);
    }

    public static void showFullVideoAd() {
        // Full video and interstitial ads are only ever shown from here, never hidden.
        HNCUnionSDK.showAd(JSBridge.mMainActivity, "full video", true);
    }

    public static void showInterstitialAd() {
        HNCUnionSDK.showAd(JSBridge.mMainActivity, "interstitial 1", true);
    }

    public static void showInterstitialAd2() {
        HNCUnionSDK.showAd(JSBridge.mMainActivity, "interstitial 2", true);
    }

    public static void showInterstitialAd3() {
        HNCUnionSDK.showAd(JSBridge.mMainActivity, "interstitial 3", true);
    }
}
