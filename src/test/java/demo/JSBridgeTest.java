/*
 * Robolectric tests that start GameMainActivity before each test, then call JSBridge's static
 * methods as the scripts would. Each test idles the main looper and then checks either the splash
 * views or the messages logged under the HNCUnionSDK and ExportJavaFunction tags. Ad requests and
 * script callbacks are checked only through those log messages and their order.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import game_ks.GameMainActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    @Before
    public void launch() {
        // setupActivity runs onCreate, which fills JSBridge.mMainActivity and
        // MainActivity.mSplashDialog, and every test relies on both.
        Robolectric.setupActivity(GameMainActivity.class);
    }

    /**
     * Advances the main looper's clock by millis, running every task that falls due. It then
     * returns all messages logged so far under the tag. Calls that only need the idling ignore the
     * returned list.
     */
    private static List<String> idleAndLog(long millis, String tag) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void splashShowsWhatTheScriptsSet() throws Exception {
        SplashDialog splash = MainActivity.mSplashDialog;
        assertTrue(splash.isShowing());
        // 42.9 is expected to appear as 42, so the test expects truncation rather than rounding.
        JSBridge.loading(42.9);
        JSBridge.bgColor("#203060");
        JSBridge.setFontColor("#FFE080");
        JSBridge.setTips(new JSONArray("['a','b']"));
        JSBridge.showTextInfo(false);
        // Idling 0 ms runs tasks already posted to the main thread, so UI changes made that way
        // land before the assertions.
        idleAndLog(0, "");
        assertEquals(42, splash.mProgressBar.getProgress());
        assertEquals("42%", splash.mPercentText.getText().toString());
        assertEquals(Color.parseColor("#203060"), ((ColorDrawable) splash.mLayout.getBackground()).getColor());
        assertEquals(Color.parseColor("#FFE080"), splash.mTipText.getCurrentTextColor());
        assertEquals(View.GONE, splash.mTipText.getVisibility());
        // The tip label holds "a" while hidden: hiding changes only visibility and does not stop
        // the cycle.
        assertEquals("a", splash.mTipText.getText().toString());
        // Each TIP_INTERVAL step advances one tip, and two steps wrap back to "a".
        idleAndLog(SplashDialog.TIP_INTERVAL, "");
        assertEquals("b", splash.mTipText.getText().toString());
        idleAndLog(SplashDialog.TIP_INTERVAL, "");
        assertEquals("a", splash.mTipText.getText().toString());
        JSBridge.showTextInfo(true);
        JSBridge.hideSplash();
        idleAndLog(0, "");
        assertEquals(View.VISIBLE, splash.mPercentText.getVisibility());
        assertFalse(splash.isShowing());
    }

    @Test
    public void getForAnswersTheCertificateFingerprint() throws Exception {
        // Any bytes serve here, since only their digest is compared.
        byte[] cert = {0x30, (byte) 0x82, 0x01, 0x0a};
        PackageInfo info = new PackageInfo();
        info.packageName = "com.ylwq.yzmxrj";
        info.signatures = new Signature[] {new Signature(cert)};
        // Registers the package so the signature lookup in AppInfoUtils finds it, and the test
        // expects getFor to ask for this package name.
        shadowOf(JSBridge.mMainActivity.getPackageManager()).installPackage(info);
        JSBridge.getFor("");
        // BigInteger with signum 1 reads the digest as unsigned. %040X keeps leading zero bytes by
        // padding to 40 digits. The split pattern cuts after every second character, and joining
        // the pairs with ':' matches AppInfoUtils' format.
        String hex = String.format("%040X", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(cert)));
        assertEquals(List.of("getFor: " + String.join(":", hex.split("(?<=\\G..)"))), idleAndLog(0, "ExportJavaFunction"));
    }

    @Test
    public void adCallsReachTheirAds() {
        JSBridge.fetchRewardVideoAd();
        JSBridge.fetchBannerAd("{'isShow':true}");
        JSBridge.fetchBannerAd("{'isShow':false}");
        JSBridge.fetchFeedAd("{'isShow':true,'index':0}");
        JSBridge.fetchFeedAd("{'isShow':false,'index':1}");
        JSBridge.fetchFeedAd("{'isShow':true,'index':2}");
        JSBridge.fetchFullVideoAd();
        for (int index = 0; index < 4; index++) {
            // Four indices are sent but only three interstitial lines are expected, so one index
            // must give no ad.
            JSBridge.fetchInterstitialAd("{'index':" + index + "}");
        }
        // Truncated JSON is expected to produce neither a log line nor an exception.
        JSBridge.fetchInterstitialAd("{'index':");
        // The expected order is not call order, because the banner lines come after the feed
        // lines. The test therefore relies on JSBridge's own scheduling, and 500 ms of idling lets
        // it all run. Feed index 2 is expected to give no line.
        assertEquals(List.of("reward video shows", "feed 1 shows", "feed 2 hides", "banner shows", "banner hides", "full video shows",
                "interstitial 1 shows", "interstitial 2 shows", "interstitial 3 shows"), idleAndLog(500, "HNCUnionSDK"));
        assertEquals(List.of("fetchRewardVideoAd: true"), idleAndLog(0, "ExportJavaFunction"));
    }

    @Test
    public void requestCustomDataSetsTheSwitches() {
        // AD_11 carries 8 and AD_7 carries the text '3', expected as 8 and 3. eventValue12 is
        // preset to 9 and expected to end at 5, which no entry carries. So JSBridge supplies that
        // default, either for the switched-off AD_12 entry or on the failed second request.
        String data = "{customEvents:[{eventId:AD_11,eventSwitch:true,eventValue:8},"
                + "{eventId:AD_12,eventSwitch:false,eventValue:''},{eventId:AD_7,eventValue:'3'}]}";
        JSBridge.eventValue12 = 9;
        System.setProperty("hnu.customData", data);
        JSBridge.requestCustomData();
        // With the property cleared the second request fails. Only the first request's text is
        // expected to reach the scripts, so a failure sends no callback.
        System.clearProperty("hnu.customData");
        JSBridge.requestCustomData();
        assertEquals(List.of(8, 5, 3), List.of(JSBridge.eventValue11, JSBridge.eventValue12, JSBridge.eventValue7));
        assertEquals(List.of("requestCustomData: " + data), idleAndLog(0, "ExportJavaFunction"));
    }

    @Test
    public void openPrivacyAndVibrate() {
        JSBridge.openPrivacy();
        JSBridge.getVibrate();
        assertEquals(List.of("privacy dialog shows"), idleAndLog(0, "HNCUnionSDK"));
        // The vibration is expected to last 50 ms.
        assertEquals(50, shadowOf(JSBridge.mMainActivity.getSystemService(Vibrator.class)).getMilliseconds());
    }
}
