// Stand-in for MaterialIntroView (not served), written for this project: a one-time tip over the screen.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

/**
 * A mask with the info text over the activity, after the delay, once per usage id (kept in the
 * preferences "material_intro_preferences"). A tap removes it, and with performClick also clicks
 * the target. Dot, icon, fade, focus and shape are not drawn.
 */
public class MaterialIntroView extends FrameLayout {
    private View target;
    private boolean performClick;

    private MaterialIntroView(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialIntroView view;
        private final TextView info;
        private String usageId;
        private long delay;

        public Builder(Activity activity) {
            this.activity = activity;
            view = new MaterialIntroView(activity);
            info = new TextView(activity);
            info.setTextColor(Color.WHITE);
            info.setTextSize(18);
            view.addView(info, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        public Builder enableDotAnimation(boolean enable) {
            return this;
        }

        public Builder enableIcon(boolean enable) {
            return this;
        }

        public Builder setFocusGravity(FocusGravity gravity) {
            return this;
        }

        public Builder setFocusType(Focus focus) {
            return this;
        }

        public Builder setDelayMillis(int millis) {
            delay = millis;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            return this;
        }

        public Builder performClick(boolean performClick) {
            view.performClick = performClick;
            return this;
        }

        public Builder setInfoText(CharSequence text) {
            info.setText(text);
            return this;
        }

        public Builder setShape(ShapeType shape) {
            return this;
        }

        public Builder setMaskColor(int color) {
            view.setBackgroundColor(color);
            return this;
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setUsageId(String usageId) {
            this.usageId = usageId;
            return this;
        }

        public MaterialIntroView show() {
            final SharedPreferences prefs = activity.getSharedPreferences("material_intro_preferences", Activity.MODE_PRIVATE);
            if (prefs.getBoolean(usageId, false)) {
                return view;
            }
            final ViewGroup content = activity.findViewById(android.R.id.content);
            view.setOnClickListener(v -> {
                content.removeView(view);
                prefs.edit().putBoolean(usageId, true).apply();
                // Any tap on the mask clicks the target in this stub, whereas the library clicks
                // it only for a tap inside the focus area.
                if (view.performClick && view.target != null) {
                    view.target.performClick();
                }
            });
            content.postDelayed(() -> content.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)), delay);
            return view;
        }
    }
}
