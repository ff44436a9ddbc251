package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.framework.BaseApplication;
import com.telnovan.huangmei.mvvm.video.VideoListActivity;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Static helpers with no instances: Glide image loading and toasts. (Library internals and uncalled
 * members are kept apart in AppUtilsKtOutOfBuild, not compiled.)
 */
public abstract class AppUtilsKt {
	
	public static final void loadImage(ImageView view, String url) {
		loadImageWithDefaults(view, url, 0, null, 30);
	}
	
	/**
	 * A null context, or an Activity destroyed or finishing, skips the load. Placeholder 0
	 * becomes ic_default.
	 */
	public static final void loadImageWithOptions(ImageView view, String url, int placeholder, int fallbackRes, boolean crop, Function1 onReady) {
		Context context = view.getContext();
		if (context == null) {
			return;
		}
		if (context instanceof Activity && (((Activity)context).isDestroyed() || ((Activity)context).isFinishing())) {
			return;
		}
		
		RequestOptions requestOptions = new RequestOptions();
		if (placeholder == 0) {
			placeholder = R.drawable.ic_default;
		}
		
		requestOptions = requestOptions.placeholder(placeholder);
		if (crop) {
			requestOptions = requestOptions.centerCrop();
		}
		
		if (onReady == null) {
			RequestManager requestManager = Glide.with(view);
			Object model;
			// With a null or blank url and a positive fallbackRes, the resource id is
			// loaded instead of the url.
			if ((url == null || StringsKt.isBlank(url)) && fallbackRes > 0) {
				model = fallbackRes;
			} else {
				model = url;
			}
			
			requestManager.as(Drawable.class).load(model).apply(requestOptions).thumbnail(0.1F).into(view);
		} else {
			RequestManager requestManager = Glide.with(view);
			Object model;
			if ((url == null || StringsKt.isBlank(url)) && fallbackRes > 0) {
				model = fallbackRes;
			} else {
				model = url;
			}
			
			requestManager.asBitmap().load(model).apply(requestOptions).into(new BitmapReadyTarget(onReady));
		}
	}
	
	// Bits of mask mark which arguments take their default values
	public static void loadImageWithDefaults(ImageView view, String url, int placeholder, Function1 onReady, int mask) {
		// loadImage passes 30 (2+4+8+16): default placeholder, no crop, no callback. Bit 4 is not
		// read here.
		int resolvedPlaceholder = (mask & 2) != 0 ? 0 : placeholder;
		Function1 resolvedOnReady = (mask & 16) != 0 ? null : onReady;
		loadImageWithOptions(view, url, resolvedPlaceholder, 0, (mask & 8) == 0, resolvedOnReady);
	}
	
	public static final void showToast(Context context, String message) {
		if (context != null) {
			AppUtils.showToast(context, message);
		} else {
			BaseApplication application = BaseApplication.instance;
			if (application != null) {
				AppUtils.showToast(application, message);
			}
		}
	}
	
	public static void openVideoList(Context context, boolean showMine) {
		Intent intent = new Intent(context, VideoListActivity.class);
		if (showMine) {
			// show_mine is put only when true, so readers must default it to false.
			intent.putExtra("show_mine", showMine);
		}
		context.startActivity(intent);
	}
	
	public static final void showOperationFailedToast() {
		showToast(null, "操作失败");
	}
}
