/*
 * Passes a bitmap that Glide has finished loading to a Kotlin callback instead of showing it.
 * Glide calls onResourceReady once per successful load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.functions.Function1;

/**
 * Glide target of AppUtilsKt.loadImageWithOptions when the caller passes an onReady callback:
 * the loaded bitmap goes to onReady instead of into the ImageView.
 */
public final class BitmapReadyTarget extends CustomTarget<Bitmap> {
    public final Function1 onReady;

    public BitmapReadyTarget(Function1 onReady) {
        this.onReady = onReady;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        this.onReady.invoke(resource);
    }

    /**
     * The target holds no view or bitmap, so clearing the load has nothing to undo.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
