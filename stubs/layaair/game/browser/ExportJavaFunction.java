// Stand-in for the LayaAir engine's bridge back to the game's scripts: it logs each answer.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> bridge, String method, Object value) {
        Log.i("ExportJavaFunction", method + ": " + value);
    }
}
