/*
 * Wraps platform WindowInsets in a WindowInsetsImpl chosen by API level and exposes the four inset
 * sides, inset replacement, equality and unwrapping. The constructor and replaceInsets each pick
 * their implementation or builder from Build.VERSION.SDK_INT. wrap also links the new wrapper to
 * the root insets and root view of an attached view. Equality and hash code both delegate to the
 * impl, so two wrappers are equal exactly when their impls are.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat {
    public static WindowInsetsCompat defaultInsets;
    public final WindowInsetsImpl impl;

    static {
        // Chosen once, at class load, by API level.
        if (Build.VERSION.SDK_INT >= 30) {
            defaultInsets = WindowInsetsImplApi30.DEFAULT;
        } else {
            defaultInsets = WindowInsetsImpl.DEFAULT;
        }
    }

    public WindowInsetsCompat(WindowInsets windowInsets) {
        WindowInsetsImpl platformImpl;
        int sdk = Build.VERSION.SDK_INT;
        // The newest matching implementation wins: API 30 and up, then 29, then 28, otherwise the
        // legacy one.
        if (sdk >= 30) {
            platformImpl = new WindowInsetsImplApi30(this, windowInsets);
        } else if (sdk >= 29) {
            platformImpl = new WindowInsetsImplApi29(this, windowInsets);
        } else if (sdk >= 28) {
            platformImpl = new WindowInsetsImplApi28(this, windowInsets);
        } else {
            platformImpl = new WindowInsetsImplLegacy(this, windowInsets);
        }
        this.impl = platformImpl;
    }

    public WindowInsetsCompat() {
        // Backed by the base WindowInsetsImpl rather than a platform-specific one.
        this.impl = new WindowInsetsImpl(this);
    }

    public final int getBottomInset() {
        return this.impl.getInsets().bottom;
    }

    public final int getLeftInset() {
        return this.impl.getInsets().left;
    }

    public final int getRightInset() {
        return this.impl.getInsets().right;
    }

    public final int getTopInset() {
        return this.impl.getInsets().top;
    }

    /**
     * Builds a new wrapper seeded from this one with the given insets; API 28 and below share the
     * legacy builder.
     */
    public final WindowInsetsCompat replaceInsets(int left, int top, int right, int bottom) {
        InsetsBuilder builder;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 30) {
            builder = new InsetsBuilderApi30(this);
        } else if (sdk >= 29) {
            builder = new InsetsBuilderApi29(this);
        } else {
            builder = new InsetsBuilderLegacy(this);
        }
        builder.setInsets(Insets2.of(left, top, right, bottom));
        return builder.build();
    }

    @Override
    public final int hashCode() {
        WindowInsetsImpl windowInsetsImpl = this.impl;
        // A null impl hashes to 0.
        if (windowInsetsImpl == null) {
            return 0;
        }
        return windowInsetsImpl.hashCode();
    }

    // Subtracts the given amounts from each side, clamped at zero.
    public static Insets2 shrinkInsets(Insets2 insets, int left, int top, int right, int bottom) {
        // Example: a left inset of 10 shrunk by 4 gives 6, and shrunk by 15 gives 0 instead of -5.
        int newLeft = Math.max(0, insets.left - left);
        int newTop = Math.max(0, insets.top - top);
        int newRight = Math.max(0, insets.right - right);
        int newBottom = Math.max(0, insets.bottom - bottom);
        // When nothing changed, the same Insets2 instance is returned, so callers can detect a
        // no-op by identity.
        if (newLeft == insets.left && newTop == insets.top && newRight == insets.right && newBottom == insets.bottom) {
            return insets;
        }
        return Insets2.of(newLeft, newTop, newRight, newBottom);
    }

    public static WindowInsetsCompat wrap(WindowInsets windowInsets, View view) {
        // A null windowInsets throws NullPointerException here.
        WindowInsetsCompat windowInsetsCompat = new WindowInsetsCompat(Objects.requireNonNull(windowInsets));
        // Root linking applies only to a view attached to a window; otherwise the wrapper holds
        // just the platform insets.
        if (view != null && view.isAttachedToWindow()) {
            // reading the registry makes sure it is initialized
            WeakHashMap weakHashMap = ViewRegistry.viewMap;
            WindowInsetsCompat rootInsets = ViewInsetsHelper.getRootInsets(view);
            WindowInsetsImpl insetsImpl = windowInsetsCompat.impl;
            insetsImpl.setRootInsets(rootInsets);
            insetsImpl.setRootView(view.getRootView());
        }
        return windowInsetsCompat;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsCompat)) {
            return false;
        }
        // Objects.equals also makes two wrappers with null impls equal.
        return Objects.equals(this.impl, ((WindowInsetsCompat) obj).impl);
    }

    public final WindowInsets toWindowInsets() {
        WindowInsetsImpl windowInsetsImpl = this.impl;
        // Only platform-backed impls can be unwrapped; any other impl yields null.
        if (windowInsetsImpl instanceof PlatformWindowInsetsImpl) {
            return ((PlatformWindowInsetsImpl) windowInsetsImpl).platformInsets;
        }
        return null;
    }
}
