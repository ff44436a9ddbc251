/*
 * Takes an image that has finished loading and, according to the classId fixed at construction,
 * passes it to one of five screens. The face-swap screen merges a watermark onto a shared bitmap
 * and shows the result. The image publish screen shows the image and fills its view model with
 * size info. The live picture screen shows the image and starts a background task. The two pager
 * screens save the image to storage. host must be the activity type that matches classId, because
 * each case casts it without a check.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.couplower.yu.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.framework.KBaseActivity;
import com.telnovan.huangmei.mvvm.faceoff.FaceOffActivity;
import com.telnovan.huangmei.mvvm.image.ImagePublishActivity;
import com.telnovan.huangmei.mvvm.image.LivePicPublishActivity;
import com.telnovan.huangmei.mvvm.image.PicPager2Activity;
import com.telnovan.huangmei.mvvm.image.PicPagerActivity;

public final class BitmapLoadTarget extends ResourceTarget {
    /**
     * 0 face-swap, 1 image publish, 2 live picture, 3 paged picture save; any other value takes
     * the default save branch.
     */
    public final int classId;
    public final AppContext host;

    public BitmapLoadTarget(AppContext host, int id) {
        this.classId = id;
        this.host = host;
    }

    @Override
    public final void onResourceReady(final Object resource, Transition transition) {
        int id = classId;
        AppContext host = this.host;
        switch (id) {
            case 0:
                Bitmap bmp = (Bitmap) resource;
                FaceOffActivity activity = (FaceOffActivity) host;
                // Skips all work once the activity is destroyed, since a load can finish after the
                // screen has closed.
                if (!FaceOffActivity.getAppContext(activity).isDestroyed()) {
                    ContextUtils.getScreenWidth(FaceOffActivity.getAppContext(activity));
                    bmp.getHeight();
                    bmp.getWidth();
                    Bitmap bitmap = FaceOffQueryBuilder.placeholderBitmap;
                    Bitmap decodeResource = BitmapFactory.decodeResource(FaceOffActivity.getAppContext(activity).getResources(), com.telnovan.huangmei.R.drawable.ic_face_watermark);
                    // The merge uses the stored FaceOffQueryBuilder.placeholderBitmap and writes
                    // the result back into that shared field before showing it, so other readers
                    // of the field see the watermarked bitmap.
                    Bitmap merged = FaceOffQueryBuilder.placeholderBitmap = BindingErrors.mergeWatermark(bitmap, decodeResource, (int) ContextUtils.getScreenWidth(FaceOffActivity.getAppContext(activity)));
                    ImageView imageView = activity.ivBig;
                    if (imageView != null) {
                        imageView.setImageBitmap(merged);
                        return;
                    } else {
                        BindingErrors.throwNotInitialized("iv_big");
                        throw null;
                    }
                }
                return;
            case 1:
                // In this case the resource arrives as a BitmapDrawable rather than a Bitmap, so
                // it is unwrapped first.
                Bitmap squareBitmap = ((BitmapDrawable) resource).getBitmap();
                ImagePublishActivity activity2 = (ImagePublishActivity) host;
                activity2.binding.ivImage.setImageBitmap(squareBitmap);
                // Size is integer kilobytes: sizeBytes 204800 gives 200k, and 205000 also gives
                // 200k because the remainder is dropped.
                String info = "[图片信息] 高度:" + squareBitmap.getHeight() + " 宽度:" + squareBitmap.getWidth() + "大小:" + (activity2.viewModel.sizeBytes.get() / 1024) + "k";
                activity2.viewModel.width.set(squareBitmap.getWidth());
                activity2.viewModel.height.set(squareBitmap.getHeight());
                activity2.viewModel.info.set(info);
                // The runnable is posted to the image view's message queue, so it runs after this
                // method returns. Palette analysis reports back through a DispatchCallback that
                // holds this target.
                activity2.binding.ivImage.post(new IndexedRunnable(12, this));
                DispatchCallback cb = new DispatchCallback(9, this);
                new PaletteAnalyzer(squareBitmap).analyze(cb);
                return;
            case 2:
                Bitmap liveWallpaper = (Bitmap) resource;
                LivePicPublishActivity activity3 = (LivePicPublishActivity) host;
                ((ImageView) activity3.findViewById(R.id.iv_live)).setImageBitmap(liveWallpaper);
                // Height and width are stored before the thread starts, so the task can read them.
                // The BitmapTask runs on its own thread, not the calling one.
                activity3.height = liveWallpaper.getHeight();
                activity3.width = liveWallpaper.getWidth();
                new Thread(new BitmapTask(this, liveWallpaper, activity3, 6)).start();
                return;
            case 3:
                Bitmap originBitmap = (Bitmap) resource;
                PicPager2Activity activity4 = (PicPager2Activity) host;
                // The file name comes from the url of the picture at the current pager position.
                // Only a successful save sets saved and refreshes the state, but both outcomes
                // show a toast.
                if (ActivityHelper.saveBitmap(activity4.getCtx(), originBitmap, ((HmPic) activity4.pics.get(activity4.position)).url)) {
                    AppUtilsKt.showToast(null, "保存成功");
                    activity4.saved = true;
                    activity4.refreshState();
                    return;
                }
                AppUtilsKt.showToast(null, "保存失败");
                return;
            default:
                // Any classId other than 0 to 3 lands here. The bitmap is saved with an empty
                // name, the result is ignored and no toast is shown.
                Bitmap picture = (Bitmap) resource;
                PicPagerActivity picPagerActivity = (PicPagerActivity) host;
                KBaseActivity ctx = picPagerActivity.getCtx();
                ActivityHelper.saveBitmap(ctx, picture, "");
                return;
        }
    }
}
