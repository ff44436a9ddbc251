/*
 * Reads the display metrics of a context's resources and converts between dp and pixels.
 */
package unnamed;

import android.content.Context;

/**
 * Screen size and density of a context.
 */
public final class ContextUtils {
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenWidthDp(Context context) {
        // Example: 1080 px at density 3.0 gives 360 dp.
        return getScreenWidth(context) / getDensity(context);
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * getDensity(context) + 0.5f);
    }
}
