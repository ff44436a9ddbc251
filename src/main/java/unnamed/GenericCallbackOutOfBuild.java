// NOT COMPILED: out of the build. The parts of unnamed/GenericCallback.java that serve library
// code (Gson, OkHttp, okhttp-android, androidx.core receive-content) or screens not in the build
// (ImagePublish, LivePicPublish, PicPager2, MyPublish, XCommentList, the image picker, and the item
// clicks of XMLYTrackListActivity (20) and XmlyAlbumActivity (default)). The lines are moved here
// verbatim from GenericCallback (imports, class header, then its other methods, then the cases of
// onItemClick); put a part back into GenericCallback when its screen joins the build.
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.couplower.yu.R;
import com.flipboard.bottomsheet.commons.ImagePickerSheetView;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.acc.AccActivity;
import com.telnovan.huangmei.mvvm.board.BoardListAdapter;
import com.telnovan.huangmei.mvvm.image.ImagePublishActivity;
import com.telnovan.huangmei.mvvm.image.LivePicPublishActivity;
import com.telnovan.huangmei.mvvm.image.PicPager2Activity;
import com.telnovan.huangmei.mvvm.mine.MyPublishActivity;
import com.telnovan.huangmei.mvvm.opera.CachedOperasActivity;
import com.telnovan.huangmei.mvvm.xmly.XMLYTrackListActivity;
import com.telnovan.huangmei.mvvm.xmly.XmlyAlbumActivity;
import com.telnovan.huangmei.tool.XCommentListActivity;
import com.telnovan.huangmei.ui.OperaActivity;

import java.lang.reflect.Constructor;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.android.AndroidDns;
import okhttp3.internal._UtilJvmKt;
import okhttp3.internal.dns.DnsQuery;
import okhttp3.internal.dns.Question;

/**
 * One class behind many listener interfaces. kind picks the behavior, and target is cast to the
 * type that kind expects, so a mismatched pair throws ClassCastException.
 */
public final class GenericCallback implements BaseQuickAdapter.OnItemClickListener, DnsQuery.Factory, CancelListener,
        ObjectConstructor, InstanceProvider, InsetsApplyListener, OnResultListener, ContentCommitListener,
        ImagePickerSheetView.ImageProvider, RefreshListener, TaskCallback, EventListener.Factory {
   /**
    * Turns a palette taken from a loaded image into colors, by kind. Kind 9 animates an
    * ImagePublishActivity's background and dark colors. Kind 12 sets LivePicPublishActivity's
    * toolbar, status bar and submit button at once. Every other kind animates a
    * PaletteBackgroundTarget's background. Each animation starts from a fixed resource color and
    * ends at the swatch color, so the change fades in instead of jumping.
    */
   @Override
   public void onResult(ColorPalette palette) {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 9: {
            BitmapLoadTarget loadTarget = (BitmapLoadTarget)target;
            // Kind 9 expects a BitmapLoadTarget whose activity is an ImagePublishActivity. The
            // load target itself, not the activity, is handed to the color listeners.
            CompatActivity activity = (ImagePublishActivity)loadTarget.activity;
            // Falls back to the alternate background swatch. If neither exists, no background
            // animation starts.
            PaletteSwatch swatch = palette.getSwatch(PaletteTarget.background);
            if (swatch == null) {
               swatch = palette.getSwatch(PaletteTarget.backgroundAlt);
            }

            if (swatch != null) {
               // Animates from the fixed semi-transparent background color to the swatch color.
               // Listener index 0 is the background and 1 is the dark color.
               Object[] colors = {activity.getResources().getColor(R.color.background_90_transparent), swatch.rgb};
               // ArgbEvaluator interpolates alpha, red, green and blue separately, so the frames
               // in between are mixed colors. No duration is set here, so the animator's default
               // length applies.
               ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), colors);
               animator.addUpdateListener(new ColorUpdateListener(loadTarget, 0));
               animator.start();
            }

            // The dark color is handled whether or not a background swatch was found.
            PaletteSwatch darkSwatch = palette.getSwatch(PaletteTarget.dark);
            if (darkSwatch == null) {
               darkSwatch = palette.getSwatch(PaletteTarget.darkAlt);
            }

            if (darkSwatch != null) {
               // This animation starts from colorPrimaryDark instead of the transparent background
               // color. When both swatches exist, it runs alongside the background animation.
               Object[] colors = {activity.getResources().getColor(R.color.colorPrimaryDark), darkSwatch.rgb};
               ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), colors);
               animator.addUpdateListener(new ColorUpdateListener(loadTarget, 1));
               animator.start();
            }
            return;
         }
         case 12: {
            LivePicPublishActivity activity = (LivePicPublishActivity)target;
            PaletteSwatch swatch;
            // Only this case accepts a null palette, which leaves every color as it is.
            if (palette != null) {
               // Kind 12 reads only the dark swatch, with no darkAlt fallback as kind 9 has, so a
               // palette without it changes nothing.
               swatch = palette.getSwatch(PaletteTarget.dark);
            } else {
               swatch = null;
            }

            if (swatch != null) {
               // The toolbar, status bar and submit button all get the same color.
               int color = swatch.rgb;
               ((Toolbar)activity.findViewById(R.id.toolbar)).setBackgroundColor(color);
               activity.getWindow().setStatusBarColor(color);
               ((Button)activity.findViewById(R.id.btn_submit)).setBackgroundColor(color);
            }
            return;
         }
         default: {
            PaletteBackgroundTarget backgroundTarget = (PaletteBackgroundTarget)target;
            // The palette must be non-null for this kind. The background swatch is tried first and
            // then backgroundAlt; with neither, no animation starts.
            PaletteSwatch swatch = palette.getSwatch(PaletteTarget.background);
            if (swatch == null) {
               swatch = palette.getSwatch(PaletteTarget.backgroundAlt);
            }

            if (swatch != null) {
               // The start color comes from the owner's resources. BackgroundColorListener kind 0,
               // holding the background target, receives every frame.
               Object[] colors = {backgroundTarget.owner.getResources().getColor(R.color.background_90_transparent), swatch.rgb};
               ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), colors);
               animator.addUpdateListener(new BackgroundColorListener(0, backgroundTarget));
               animator.start();
            }
            return;
         }
      }

   }

   /**
    * Takes content from an input method. On API 25+ with flag bit 1 set, read permission is
    * requested first, and a failure rejects the content.
    */
   public boolean performReceiveContent(ResultDispatcher dispatcher, int flags, Bundle extras) {
      // target must be a ContentEditText and dispatcher.target must be a ContentInfoImpl. Both are
      // cast unchecked, so other types throw ClassCastException.
      ContentEditText editText = (ContentEditText)this.target;
      int sdkInt = Build.VERSION.SDK_INT;
      // Example: flags 1 or 3 on API 30 request permission and put the content info into a copy of
      // extras. Flags 0 or 2, or any flags below API 25, pass extras through unchanged.
      if (sdkInt >= 25 && (flags & 1) != 0) {
         try {
            ((ContentInfoImpl)dispatcher.target).requestPermission();
         } catch (Exception e) {
            // Returning here skips building the clip, so nothing reaches the edit text.
            return false;
         }

         Parcelable contentInfo = (Parcelable)((ContentInfoImpl)dispatcher.target).unwrap();
         // Works on a copy, so the caller's bundle never gets the content-info entry.
         if (extras == null) {
            extras = new Bundle();
         } else {
            extras = new Bundle(extras);
         }

         // The key is a fixed string, so any reader of these extras must use exactly this name.
         extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
      }

      ContentInfoImpl content = (ContentInfoImpl)dispatcher.target;
      // Builds a one-item ClipData from the content's description and its content URI. The link
      // URI and extras are added to the builder afterwards.
      ClipData clip = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
      ContentInfoBuilder builder;
      // Uses the platform builder on API 31+ and fills compat fields otherwise. Both use source 2.
      if (sdkInt >= 31) {
         builder = new ContentInfoBuilderApi31(clip, 2);
      } else {
         ContentInfoBuilderCompat compatBuilder = new ContentInfoBuilderCompat();
         builder = compatBuilder;
         compatBuilder.clip = clip;
         compatBuilder.source = 2;
      }

      builder.setLinkUri(content.getLinkUri());
      // extras is still null here when no permission was requested and the caller passed none.
      builder.setExtras(extras);
      // Reports success only when the call returns null.
      return ViewCompatHelper.performReceiveContent(editText, builder.build()) == null;
   }

   /**
    * Handles pull-to-refresh by kind. Kind 15 refreshes MyPublishActivity's view model. Every
    * other kind refreshes an XCommentListActivity's view model, which must already be set.
    */
   @Override
   public void onRefresh() {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 15: {
            MyPublishActivity activity = (MyPublishActivity)target;
            int defaultIndex = MyPublishActivity.DEFAULT_INDEX;
            activity.getViewModel().refresh();
            return;
         }
         default: {
            CommentListViewModel viewModel = ((XCommentListActivity)target).viewModel;
            // A null viewModel goes to throwUninitialized, so refresh never runs on null.
            if (viewModel == null) {
               BindingErrors.throwUninitialized("viewModel");
               throw null;
            }

            viewModel.refresh();
            return;
         }
      }

   }

   @Override
   public Object construct() {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         // Kind 5 expects a Constructor target; every other kind expects a Class.
         case 5:
            return ConstructorConstructor.e((Constructor)target);
         default:
            return ConstructorConstructor.a((Class)target);
      }
   }

   /**
    * target must be an EventListener. On every call it is passed together with the call to
    * _UtilJvmKt.b.
    */
   @Override
   public EventListener create(Call call) {
      return _UtilJvmKt.b((EventListener)this.target, call);
   }

   @Override
   public Object get() {
      // Returns a new instance on every call.
      return new ProvidedInstance();
   }

   /**
    * target must be an AndroidDns. It is passed together with each question to AndroidDns.b.
    */
   @Override
   public DnsQuery newQuery(Question question) {
      return AndroidDns.b((AndroidDns)this.target, question);
   }

   /**
    * Applies system insets as padding, by kind. Kind 8 pads a ContentHolder's root, kind 11 pads a
    * plain view's top, and any other kind pads PicPager2Activity's bottom sheet. The insets are
    * always returned unchanged, so child views still receive them.
    */
   @Override
   public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
      int kind = this.kind;
      Object target = this.target;
      Insets2 bars;
      switch (kind) {
         case 8:
            // Sets the inset bottom as bottom padding and zeroes the other sides. Insets are
            // returned unconsumed.
            bars = insets.impl.getInsets(7);
            ((ContentHolder)target).root.setPadding(0, 0, 0, bars.bottom);
            return insets;
         case 11: {
            View paddedView = (View)target;
            bars = insets.impl.getInsets(7);
            // Only the top padding changes; left, right and bottom keep their current values.
            paddedView.setPadding(paddedView.getPaddingLeft(), bars.top, paddedView.getPaddingRight(), paddedView.getPaddingBottom());
            return insets;
         }
         default: {
            CompatActivity activity = (PicPager2Activity)target;
            int defaultIndex = PicPager2Activity.DEFAULT_INDEX;
            // Only the bottom_sheet view's bottom padding follows the inset; its left, top and
            // right padding are reset to 0.
            bars = insets.impl.getInsets(7);
            ((NestedScrollView)activity.findViewById(R.id.bottom_sheet)).setPadding(0, 0, 0, bars.bottom);
            return insets;
         }
      }
   }

   /**
    * target must be a CancelableTask, and cancelling is delegated to it.
    */
   @Override
   public void onCancel() {
      ((CancelableTask)this.target).cancel();
   }

   /**
    * Fills an image picker thumbnail with Glide, starting from the host's application context, so
    * target must be an ImagePickerHost. A URI with the android.resource scheme goes through
    * forResource. Any other URI, null included, uses the loaded request as it is. Both paths apply
    * ImageOptions defaults before into.
    */
   @Override
   public void onProvideImage(ImageView imageView, Uri uri, int size) {
      ImageRequestBuilder request = com.bumptech.glide.a.e(((ImagePickerHost)this.target).context.getApplicationContext()).b(Drawable.class);
      // load is called once on request, and forResource then wraps that loaded builder rather than
      // request itself.
      ImageRequestBuilder loaded = request.load(uri);
      (uri != null && "android.resource".equals(uri.getScheme()) ? request.forResource(loaded) : loaded)
            .apply(new ImageOptions().withDefaults()).into(imageView);
   }
   // ---- from onItemClick(): switch (kind) {
         case 20:
            /**
             * Kind 20 passes the click, with the activity as its first argument, to
             * XMLYTrackListActivity.onTrackClicked.
             */
            XMLYTrackListActivity.onTrackClicked((XMLYTrackListActivity)target, adapter, view, position);
            return;
         /**
          * Every other kind treats target as an XmlyAlbumActivity, so a mismatched target throws
          * ClassCastException.
          */
         default:
            XmlyAlbumActivity.onAlbumClicked((XmlyAlbumActivity)target, adapter, view, position);
            return;
}
