// Stand-in for the HN union ad SDK: shows no ad, but logs which ad shows or hides. The remote
// switches are the JSON text of the system property hnu.customData.
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.ad.sdk.platform.IHNRewardListener;

public class HNCUnionSDK {
    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        String value = System.getProperty("hnu.customData");
        if (value == null) {
            listener.onFail("hnu.customData is not set");
        } else {
            listener.onSuccess(value);
        }
    }

    public static void showClDialog() {
        showAd(null, "privacy dialog", true);
    }

    public static void showRewardVideoAd(Activity activity, IHNRewardListener listener) {
        showAd(activity, "reward video", true);
        listener.onReward(true);
    }

    public static void showAd(Activity activity, String ad, boolean isShow) {
        Log.i("HNCUnionSDK", ad + (isShow ? " shows" : " hides"));
    }
}
