/*
 * Drives the app from a script file instead of asserting anything. It optionally installs a
 * signing certificate, launches GameMainActivity, and for each line of the file named by the calls
 * property invokes every public JSBridge method with that name. The main looper idles between
 * calls. Logs go to standard output. If the screen property names a file, the splash window is
 * saved there as a PNG, or the activity's window once the splash has closed.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lormezo.game.BuildConfig;

import game_ks.GameMainActivity;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The start: the phone runs GameMainActivity and plays the engine's calls (see README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        // The cert property holds the certificate as hex text, which is what Signature(String)
        // parses.
        if (System.getProperty("cert") != null) {
            PackageInfo info = new PackageInfo();
            info.packageName = BuildConfig.APPLICATION_ID;
            info.signatures = new Signature[] {new Signature(System.getProperty("cert"))};
            // Installed before launch, so a getFor line can find the package.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        Robolectric.setupActivity(GameMainActivity.class);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Splits only at the first space, so "setTips ['a b','c']" gives the name setTips and
            // the argument ['a b','c']. A line with no space has no call[1], which works only for
            // methods without parameters.
            String[] call = line.trim().split(" ", 2);
            System.out.println("> " + line);
            // Every public method with the name is invoked, and a name that matches nothing is
            // skipped without a message.
            for (Method method : JSBridge.class.getMethods()) {
                if (method.getName().equals(call[0])) {
                    // Only the first parameter counts. Its text becomes a double, a boolean or a
                    // JSONArray, and any other type gets the raw string.
                    Class<?> type = method.getParameterCount() == 0 ? null : method.getParameterTypes()[0];
                    method.invoke(null, type == null ? new Object[0] : new Object[] {type == double.class ? Double.valueOf(call[1])
                            : type == boolean.class ? Boolean.valueOf(call[1]) : type == JSONArray.class ? new JSONArray(call[1]) : call[1]});
                }
            }
            // 500 ms per line means the 3000 ms tip interval advances one tip every six lines.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        if (System.getProperty("screen") != null) {
            View view = (MainActivity.mSplashDialog.isShowing() ? MainActivity.mSplashDialog.getWindow() : JSBridge.mMainActivity.getWindow()).getDecorView();
            // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw
            // produce real pixels, and PNG compression ignores the quality value of 100.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(System.getProperty("screen"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
