/*
 * Wraps a font callback: a loaded typeface is first applied to the paint through the TextStyle
 * callback and only then passed on to the delegate, while failures are passed on unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class TypefaceCallbackWrapper extends ContextUtils {
    public final TextStyle callback;
    public final Context context;
    public final TextPaint paint;
    public final ContextUtils delegate;

    public TypefaceCallbackWrapper(TextStyle callback, Context context, TextPaint paint, ContextUtils delegate) {
        this.callback = callback;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public final void onFontFailed(int reason) {
        delegate.onFontFailed(reason);
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean fontResolvedSynchronously) {
        callback.applyTypeface(context, paint, typeface);
        delegate.onFontLoaded(typeface, fontResolvedSynchronously);
    }
}
