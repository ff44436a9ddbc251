/*
 * Sends a back press to the most recently added enabled BackCallback, or runs the fallback
 * Runnable when no callback is enabled. The chosen callback's FragmentStackManager either pops its
 * back stack or passes the press to its own nested dispatcher. On Android 13+ the constructor
 * builds one platform OnBackInvokedCallback. updateEnabledState recomputes whether any callback is
 * enabled and, only when that changes, registers or unregisters the platform callback through
 * updateRegistration. Registration has no effect until invokedDispatcher is set.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Iterator;
import java.util.ListIterator;

/**
 * 处理返回事件。
 */
public final class BackPressedDispatcher {
    public final Runnable onBackPressedFallback;
    /**
     * Callbacks in the order added; onBackPressed scans from the end, so the last added enabled
     * callback wins.
     */
    public final DequeList callbacks;
    /**
     * True when at least one callback was enabled at the last updateEnabledState call.
     */
    public boolean enabled;
    public BackCallback currentCallback;
    public OnBackInvokedCallback backCallback; // 仅 Android 13+ 使用
    /**
     * Tracks whether backCallback is currently registered, so each register or unregister call
     * happens once per change.
     */
    public boolean registered;
    public OnBackInvokedDispatcher invokedDispatcher;

    // 适配 Android 13+
    public BackPressedDispatcher(Runnable onBackPressedFallback) {
        // 无回调时执行的动作
        this.onBackPressedFallback = onBackPressedFallback;
        // 队列存放已注册的返回回调
        this.callbacks = new DequeList();
        // Android 13+ 才有 OnBackInvokedCallback
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 14+ gets an animation callback whose four handlers receive start, progress,
            // invoke and cancel events; Android 13 only gets an invoke handler.
            OnBackInvokedCallback callback;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Android 14+ 使用带动画进度的回调
                BackStartedHandler onBackStarted = new BackStartedHandler(this);
                BackProgressedHandler onBackProgressed = new BackProgressedHandler(this);
                BackInvokedHandler onBackInvoked = new BackInvokedHandler(this);
                BackCancelledHandler onBackCancelled = new BackCancelledHandler(this);
                callback = BackCallbackApi34.INSTANCE.createOnBackAnimationCallback(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled);
            } else {
                // Android 13 只回调返回触发
                LegacyBackInvokedHandler onBackInvoked = new LegacyBackInvokedHandler(this);
                callback = BackCallbackApi33.INSTANCE.createOnBackInvokedCallback(onBackInvoked);
            }
            this.backCallback = callback;
        }
    }

    // 当系统返回被激活
    public final void onBackPressed() {
        // 倒序查找第一个已启用的回调
        DequeList callbacks = this.callbacks;
        // Walks backwards from the end: with callbacks [A enabled, B disabled], B is skipped and A
        // is chosen; if none is enabled, c ends up null.
        ListIterator iterator = callbacks.listIterator(callbacks.size());
        BackCallback c;
        do {
            if (!iterator.hasPrevious()) {
                c = null; // 没有已启用的回调
                break;
            }
            c = (BackCallback) iterator.previous();
        } while (!c.enabled);

        // currentCallback is cleared on every press, whether or not a callback handles it.
        this.currentCallback = null;

        if (c != null) {
            // 交由回调所属的管理器处理返回
            FragmentStackManager manager = c.manager;
            // The manager's pending actions run before its own callback's enabled state is read.
            manager.executePendingActions(true);
            // If the manager's own callback is enabled, its back stack is popped; otherwise the
            // press goes down to the manager's nested backDispatcher.
            if (manager.onBackPressedCallback.enabled) {
                manager.popBackStackImmediate();
            } else {
                manager.backDispatcher.onBackPressed();
            }
            return;
        }
        // 否则执行 fallback
        this.onBackPressedFallback.run();
    }

    // 注册/注销系统级返回回调（>=13）
    public final void updateRegistration(boolean enable) {
        OnBackInvokedCallback c;
        // Does nothing while invokedDispatcher is unset, or below Android 13 where backCallback
        // stays null.
        if (this.invokedDispatcher != null && (c = this.backCallback) != null) {
            // 需要注册且未注册
            if (enable && !this.registered) {
                BackCallbackApi33.INSTANCE.registerOnBackInvokedCallback(this.invokedDispatcher, 0, c);
                this.registered = true;
            // 需要注销且已注册
            } else if (!enable && this.registered) {
                BackCallbackApi33.INSTANCE.unregisterOnBackInvokedCallback(this.invokedDispatcher, c);
                this.registered = false;
            }
        }
    }

    // 只要有一个回调已启用即为 true
    public final void updateEnabledState() {
        boolean old = this.enabled;
        boolean enabled = false;
        DequeList callbacks = this.callbacks;
        l1: {
            // An empty list leaves enabled false.
            if (callbacks == null || !callbacks.isEmpty()) {
                Iterator iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    BackCallback c = (BackCallback) iterator.next();
                    if (c.enabled) {
                        enabled = true;
                        break l1;
                    }
                }
            }
        }
        this.enabled = enabled;
        // 版本兼容处理，只在 Android 13+ 才注册/注销系统回调
        if (enabled == old || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return;
        updateRegistration(enabled);
    }
}
