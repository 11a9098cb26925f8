// Stand-in for MaterialIntroView (not served here): a one-time hint shown as a dim full-screen
// overlay with the info text in its centre. A tap removes it. Options that only change the look
// (dot animation, icon, focus, shape, padding) are taken and not drawn.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

public class MaterialIntroView extends FrameLayout {

    private static final String PREFERENCES_NAME = "material_intro_preferences";
    private static final int OVERLAY_COLOR = 0xB0000000;
    private static final long FADE_MILLIS = 300;

    private final Activity activity;
    private final Builder options;

    private MaterialIntroView(Activity activity, Builder options) {
        super(activity);
        this.activity = activity;
        this.options = options;
        setBackgroundColor(OVERLAY_COLOR);
        setClickable(true);
        setOnClickListener(v -> dismiss());

        TextView infoView = new TextView(activity);
        infoView.setText(options.infoText);
        infoView.setTextColor(Color.WHITE);
        infoView.setGravity(Gravity.CENTER);
        if (options.infoTextSize > 0) {
            infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.infoTextSize);
        }
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        infoView.setPadding(padding, padding, padding, padding);
        addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    private static SharedPreferences preferences(Activity activity) {
        return activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static boolean wasShown(Activity activity, String usageId) {
        return usageId != null && preferences(activity).getBoolean(usageId, false);
    }

    private void attach() {
        if (activity.isFinishing() || activity.isDestroyed() || wasShown(activity, options.usageId)) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        if (options.fadeAnimation) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(FADE_MILLIS);
        }
        if (options.usageId != null) {
            preferences(activity).edit().putBoolean(options.usageId, true).apply();
        }
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // Any tap on the overlay dismisses it here, and with performClick set, any tap also clicks
        // the target. In MaterialIntroView, the target is clicked only for a tap inside the
        // focused target area, and taps outside that area dismiss the hint only when
        // dismiss-on-touch is enabled.
        if (options.performClick && options.target != null) {
            options.target.performClick();
        }
    }

    public static class Builder {

        private final Activity activity;
        private int delayMillis;
        private boolean fadeAnimation;
        private boolean performClick;
        private CharSequence infoText;
        private int infoTextSize;
        private View target;
        private String usageId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder enableDotAnimation(boolean enable) {
            return this;
        }

        public Builder enableIcon(boolean enable) {
            return this;
        }

        public Builder setFocusGravity(FocusGravity focusGravity) {
            return this;
        }

        public Builder setFocusType(Focus focusType) {
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            fadeAnimation = enable;
            return this;
        }

        public Builder performClick(boolean performClick) {
            this.performClick = performClick;
            return this;
        }

        public Builder setInfoText(CharSequence infoText) {
            this.infoText = infoText;
            return this;
        }

        public Builder setInfoTextSize(int sizeSp) {
            infoTextSize = sizeSp;
            return this;
        }

        public Builder setShape(ShapeType shape) {
            return this;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setTargetPadding(int padding) {
            return this;
        }

        public Builder setUsageId(String usageId) {
            this.usageId = usageId;
            return this;
        }

        /** Shows the hint after the delay, unless this usage id has been shown before. */
        public void show() {
            if (wasShown(activity, usageId)) {
                return;
            }
            MaterialIntroView view = new MaterialIntroView(activity, this);
            new Handler(Looper.getMainLooper()).postDelayed(view::attach, delayMillis);
        }
    }
}
