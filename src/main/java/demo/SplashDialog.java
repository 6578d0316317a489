/*
 * Builds a full-screen loading screen in code that cannot be cancelled: a horizontal progress bar
 * above a percent label and a tip label, centred in a vertical layout. Setters change progress,
 * colours and label visibility. setTips starts a Runnable that reposts itself on the tip view to
 * cycle the tips every TIP_INTERVAL ms. dismissSplash removes that Runnable before closing the
 * dialog.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SplashDialog extends Dialog {
    /** Each tip shows this long before the next one in turn. */
    static final long TIP_INTERVAL = 3000;

    final LinearLayout mLayout;
    final ProgressBar mProgressBar;
    final TextView mPercentText;
    final TextView mTipText;
    private String[] mTips;
    /**
     * Index of the tip that the next run of mNextTip shows.
     */
    private int mTipIndex = 0;

    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            mTipText.setText(mTips[mTipIndex]);
            // Wraps around: with two tips the index goes 0, 1, 0, so the text cycles "a", "b",
            // "a".
            mTipIndex = (mTipIndex + 1) % mTips.length;
            // Reposting keeps the cycle going until setTips or dismissSplash removes the callback.
            mTipText.postDelayed(this, TIP_INTERVAL);
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setCancelable(false);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        mLayout.setPadding(40, 0, 40, 0);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mLayout.addView(mProgressBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPercentText = addText(context);
        mTipText = addText(context);
        // Called once so the label reads "0%" before any update arrives.
        setPercent(0);
        setContentView(mLayout);
    }

    private TextView addText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        mLayout.addView(text);
        return text;
    }

    public void dismissSplash() {
        mTipText.removeCallbacks(mNextTip);
        dismiss();
    }

    public void setFontColor(int color) {
        mPercentText.setTextColor(color);
        mTipText.setTextColor(color);
    }

    public void setTips(String[] tips) {
        // The pending cycle is cancelled first so two loops never run at once. An empty array
        // leaves the old tip text in place, and a null array throws at tips.length.
        mTipText.removeCallbacks(mNextTip);
        mTips = tips;
        mTipIndex = 0;
        if (tips.length > 0) {
            // Runs the Runnable directly, so the first tip appears at once and the second after
            // TIP_INTERVAL.
            mNextTip.run();
        }
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        mProgressBar.setProgress(percent);
        // ProgressBar clamps progress to its range, 0 to 100 by default, but the label does not,
        // so 150 leaves the bar full and shows "150%".
        mPercentText.setText(percent + "%");
    }

    public void showTextInfo(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        mPercentText.setVisibility(visibility);
        mTipText.setVisibility(visibility);
    }
}
