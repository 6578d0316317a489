/*
 * Receives calls from the game's script layer and turns them into native actions: splash-screen
 * updates, ad display, remote switch values, the app signature hash and vibration. Most methods
 * post their work to a main-thread Handler, so the UI and ad calls run on the main thread whatever
 * thread calls in. Results go back to the script asynchronously, through ExportJavaFunction or
 * KsUtils, not as return values. mMainActivity must be assigned before getFor, requestCustomData
 * or getVibrate run, because each of them dereferences it.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;

import game_ks.GameMainActivity;
import game_ks.utils.KsUtils;

import java.util.concurrent.ScheduledExecutorService;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread in posting
     * order.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static Activity mMainActivity = null;

    public static ScheduledExecutorService scheduled;
    public static long Cumulativetime_cp = 60;
    public static long cooltime_cp = 15;


    /**
     * Default values that requestCustomData overwrites from the remote data. An empty remote
     * eventValue resets the field to the same default again, 5 here and 10 for eventValue7.
     */
    public static int eventValue11 = 5;
    public static int eventValue12 = 5;

    public static int eventValue7 = 10;

    /**
     * 隐藏图片
     */
    public static void hideSplash(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    /**
     * 设置文字颜色
     */
    public static void setFontColor(final String color){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB".
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    public static void setTips(final JSONArray tips){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Copies the JSON array into a plain String[] in the same order. If any
                    // element fails to read, the JSONException skips the setTips call and the old
                    // tips stay.
                    String[] NewTips = new String[tips.length()];
                    for(int i=0;i<tips.length();i++){
                        NewTips[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(NewTips);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置启动背景色
     */
    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    /**
     * 设置进度条
     */
    public static void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates, so 42.9 becomes 42.
                MainActivity.mSplashDialog.setPercent((int)percent);
            }
        });
    }

    public static void showTextInfo(final boolean isShow){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(isShow);
            }
        });
    }

    public static void getFor(String str){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

                AppInfoUtils appInfoUtils = AppInfoUtils.getInstance();
                // Computes the SHA1 signature string of this app's own package. The result goes to
                // the script through the "getFor" callback rather than being returned, and the str
                // argument is not read.
                String signInfo = appInfoUtils.getSignInfo(mMainActivity.getApplicationContext(), mMainActivity.getPackageName(),AppInfoUtils.SHA1);
                Log.d("JSBridge",signInfo);
                ExportJavaFunction.CallBackToJS(JSBridge.class,"getFor",signInfo);
            }
        });
    }

    public static void fetchRewardVideoAd(){
        GameMainActivity.showRewardVideoAd();
    }


    public static void fetchBannerAd(String param){
        try {
            // Parsed on the calling thread. For example, {"isShow":true} posts
            // setBannerShow(true). A missing or non-boolean isShow throws here, so nothing is
            // posted.
            JSONObject jsonObject = new JSONObject(param);
            final boolean isShow = jsonObject.getBoolean("isShow");
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    GameMainActivity.setBannerShow(isShow);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fetchFeedAd(String param){
        try {
            JSONObject jsonObject = new JSONObject(param);
            boolean isShow = jsonObject.getBoolean("isShow");
            // Index 0 selects the first feed slot and 1 the second; any other index is ignored.
            // Unlike the banner, this runs on the calling thread.
            int index = jsonObject.getInt("index");
            if(index == 0){
                GameMainActivity.setFeedShow(isShow);
            }else if(index ==1){
                GameMainActivity.setFeedShow2(isShow);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fetchFullVideoAd(){
        // The full-screen video is shown 500 ms after the call, on the main thread.
        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameMainActivity.showFullVideoAd();
            }
        },500);
    }

    public static void fetchInterstitialAd(String param){
        try {
            JSONObject jsonObject = new JSONObject(param);
            final int index = jsonObject.getInt("index");
            Log.d("TAG", "fetchInterstitialAd: " + index);
            // The index is read now but acted on 500 ms later. Values 0, 1 and 2 pick one of three
            // interstitials, and any other value does nothing.
            m_Handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(index == 0){
                        GameMainActivity.showInterstitialAd();
                    }else if(index ==1){
                        GameMainActivity.showInterstitialAd2();
                    }else if(index ==2){
                        GameMainActivity.showInterstitialAd3();
                    }
                }
            },500);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新自定义开关
     */
    public static void requestCustomData() {
        Log.d("TAG", "onSuccess--> requestCustomData: ");
        HNCUnionSDK.requestCustomData(mMainActivity, new IHNCustomListener() {
            @Override
            public void onSuccess(String value) {
                Log.d("TAG", "onSuccess--> requestCustomData: " + value);
                // The raw payload goes to the script before parsing, so the script gets it even if
                // the parsing below fails.
                KsUtils.callBackToJSOne("requestCustomData", value);
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    JSONArray jsonArray = jsonObject.getJSONArray("customEvents");
                    // Entries are handled in array order, so a later duplicate eventId overwrites
                    // an earlier one. For example,
                    // {"customEvents":[{"eventId":"AD_7","eventValue":"20"}]} sets eventValue7 to
                    // 20, while an eventValue of "" sets it to 10.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String eventId = object.getString("eventId");
                        if (eventId.equals("AD_11")) {
                            // The boolean is discarded, but the read still throws when eventSwitch
                            // is missing or not a boolean. That exception ends the loop, so later
                            // entries are not applied.
                            object.getBoolean("eventSwitch");
                            String eventValueStr = object.getString("eventValue");
                            if (TextUtils.isEmpty(eventValueStr)) {
                                eventValue11 = 5;
                            } else {
                                eventValue11 = Integer.parseInt(eventValueStr);
                            }
                        }
                        if (eventId.equals("AD_12")) {
                            object.getBoolean("eventSwitch");
                            String eventValueStr = object.getString("eventValue");
                            if (TextUtils.isEmpty(eventValueStr)) {
                                eventValue12 = 5;
                            } else {
                                eventValue12 = Integer.parseInt(eventValueStr);
                            }
                        }

                        if (eventId.equals("AD_7")) {
                            String eventValueStr = object.getString("eventValue");
                            if (TextUtils.isEmpty(eventValueStr)) {
                                eventValue7 = 10;
                            } else {
                                eventValue7 = Integer.parseInt(eventValueStr);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String erroMsg) {
                // On failure only a log line is written; the eventValue fields keep whatever they
                // held before.
                Log.d("TAG", "获取自定义开关信息失败，" + erroMsg);
            }
        });
    }



    public static void openPrivacy(){
        HNCUnionSDK.showClDialog();
    }


    public static void getVibrate(){
        Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates once for 50 ms.
        vibrator.vibrate(50);
    }


}
