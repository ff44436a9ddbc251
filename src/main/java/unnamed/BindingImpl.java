/*
 * Binds one of three list-item layouts, chosen by variant, to a data object and routes clicks back
 * to a host activity. Variant 0 shows an Acc, variant 1 a Track and variant 2 an HmPic. The
 * constructor maps the views and sets an initial dirty bit, and setVariable stores the data or
 * activity and sets more bits. executeBindings takes and clears those bits under this object's
 * lock and pushes values into the views. Click listeners are attached only on the first pass and
 * end in onClick, which reads the activity and data fields at click time.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.couplower.yu.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.framework.KBaseActivity;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.mine.MyPublishActivity;
import com.telnovan.huangmei.mvvm.xmly.XmlyBaseActivity;
import com.telnovan.huangmei.mvvm.xmly.holder.Track;

public final class BindingImpl extends DataBindingBase implements BindingListener {
  /**
   * Holds a different type per variant: the status TextView in variant 0 and a ClickListener in
   * variants 1 and 2, so every use casts it.
   */
  public final Object actionView;

  /**
   * Click target read by onClick; setVariable id 1 sets it in variants 1 and 2, while the variant
   * 0 constructor stores the root FrameLayout here.
   */
  public KeyEvent.Callback activity;

  public final Object container;
  public final Object subtitleView;

  /**
   * The bound item, cast to Acc, Track or HmPic depending on variant.
   */
  public Object data;
  /**
   * Bit set of pending changes; executeBindings reads and clears it under the lock, and any
   * non-zero value counts as pending.
   */
  public long dirtyFlags;
  public final Object durationView;
  public final View titleView;
  public final ImageView thumbView;
  public final int variant;

  /**
   * Maps the inflated views by index, clears their tags and tags the root with this binding so the
   * binding can be looked up from the view. It then marks the initial pass dirty and requests a
   * rebind.
   */
  public BindingImpl(int variant, View view) {
    super(view, 0, null);
    this.variant = variant;
    switch (variant)  {
      default:
        {
          // Taken for any variant other than 1 or 2; builds the seven-view layout that the Acc
          // branch of executeBindings fills.
          Object[] views = DataBindingBase.mapViews(view, 7, null);
          ShapeableImageView shapeableImageView = (ShapeableImageView)views[2];
          this.thumbView = shapeableImageView;
          this.dirtyFlags = -1L;
          shapeableImageView.setTag(null);
          FrameLayout frameLayout = (FrameLayout)views[0];
          this.activity = frameLayout;
          frameLayout.setTag(null);
          LinearLayout linearLayout1 = (LinearLayout)views[1];
          this.container = linearLayout1;
          linearLayout1.setTag(null);
          TextView textView1 = (TextView)views[3];
          this.titleView = textView1;
          textView1.setTag(null);
          TextView textView2 = (TextView)views[4];
          this.subtitleView = textView2;
          textView2.setTag(null);
          TextView textView3 = (TextView)views[5];
          this.durationView = textView3;
          textView3.setTag(null);
          TextView textView4 = (TextView)views[6];
          this.actionView = textView4;
          textView4.setTag(null);
          view.setTag(R.id.dataBinding, this);
          synchronized (this) {
            // Bit 2 is the initial-pass bit for variant 0 and lies inside the 0x3 mask that its
            // binding branch checks.
            this.dirtyFlags = 2L;
          }
          invalidateAll();
          return;
        }
      case 2:
        {
          // Variant 2 is a card with three images, and the listeners made below are stored in the
          // fields that hold TextViews in variant 0.
          Object[] views = DataBindingBase.mapViews(view, 4, null);
          CardView cardView1 = (CardView)views[0];
          ImageView imageView = (ImageView)views[1];
          this.thumbView = imageView;
          this.dirtyFlags = -1L;
          cardView1.setTag(null);
          imageView.setTag(null);
          ImageView imageView2 = (ImageView)views[2];
          this.container = imageView2;
          imageView2.setTag(null);
          ImageView imageView3 = (ImageView)views[3];
          this.titleView = imageView3;
          imageView3.setTag(null);
          view.setTag(R.id.dataBinding, this);
          // The numbers 2, 3 and 1 given here are the same ones onClick tests for in its HmPic
          // branch.
          this.subtitleView = new ClickListener(2, 0, this);
          this.durationView = new ClickListener(3, 0, this);
          this.actionView = new ClickListener(1, 0, this);
          synchronized (this) {
            // Bit 4 is the initial-pass bit for variants 1 and 2, and executeBindings attaches
            // listeners only while it is set.
            this.dirtyFlags = 4L;
          }
          invalidateAll();
          return;
        }
      // Case 1 has no body, so variant 1 leaves the switch and runs the code below, the only path
      // with no early return.
      case 1:
    }
    Object[] views = DataBindingBase.mapViews(view, 5, null);
    ImageView imageView1 = (ImageView)views[3];
    TextView textView2 = (TextView)views[2];
    TextView textView3 = (TextView)views[1];
    this.thumbView = imageView1;
    this.titleView = textView2;
    this.subtitleView = textView3;
    this.dirtyFlags = -1L;
    ((LinearLayout)views[0]).setTag(null);
    TextView textView4 = (TextView)views[4];
    this.durationView = textView4;
    textView4.setTag(null);
    imageView1.setTag(null);
    textView2.setTag(null);
    textView3.setTag(null);
    view.setTag(R.id.dataBinding, this);
    this.container = new ClickListener(2, 0, this);
    this.actionView = new ClickListener(1, 0, this);
    synchronized (this) {
      this.dirtyFlags = 4L;
    }
    invalidateAll();
  }

  /**
   * Dispatches a listener click by variant and sourceId; any variant other than 1 takes the HmPic
   * branch. Nothing happens when no activity has been set or when the sourceId is unknown.
   */
  @Override
  public void onClick(int sourceId) {
    switch (this.variant)  {
      case 1: {
          // Ids 1 and 2 do the same thing: they share the currently bound track through the
          // activity.
          if (sourceId != 1) {
            if (sourceId != 2)
              return;
            KeyEvent.Callback callback = this.activity;
            Track track = (Track)this.data;
            if (callback != null)
              ((XmlyBaseActivity)callback).shareTrack(track);
          } else {
            KeyEvent.Callback callback = this.activity;
            Track track = (Track)this.data;
            if (callback != null)
              ((XmlyBaseActivity)callback).shareTrack(track);
          }
          return;
        }
      default: {
          if (sourceId != 1) {
            if (sourceId != 2) {
              if (sourceId != 3)
                return;
              KeyEvent.Callback callback = this.activity;
              HmPic hmPic = (HmPic)this.data;
              if (callback != null)
                ((MyPublishActivity)callback).onPicOptionClick(hmPic);
            } else {
              KeyEvent.Callback callback = this.activity;
              HmPic hmPic = (HmPic)this.data;
              if (callback != null)
                ((MyPublishActivity)callback).onPicActionClick(hmPic);
            }
          } else {
            // Id 1 opens the picture with the item's url and description, using the activity's
            // context.
            KeyEvent.Callback callback = this.activity;
            HmPic hmPic = (HmPic)this.data;
            if (callback != null) {
              KBaseActivity ctx = ((MyPublishActivity)callback).getCtx();
              ImageLoader.openPicture(ctx, hmPic.url, hmPic.description);
            }
          }
          return;
        }
    }
  }

  /**
   * Snapshots and clears dirtyFlags inside the lock, so a variable set during binding raises a new
   * bit for the next pass instead of being lost. Only views whose bits appear in the snapshot are
   * updated.
   */
  @Override
  public final void executeBindings() {
    switch (this.variant)  {
      case 1: {
          long l;
          synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
          }
          Track track = (Track)this.data;
          // Mask 0x6 covers the Track bit 0x2 and the initial bit 0x4; the activity bit 0x1 is
          // left out because the activity is only read at click time.
          long changed = 0x6L & l;
          String str1 = null;
          String trackTitle;
          if (changed != 0L) {
            // With a null track, n stays 0, so the label shows 00:00:00 and the title is null. For
            // example, 3725 seconds gives 1, 2 and 5, which format as 01:02:05.
            int n = 0;
            if (track != null) {
              str1 = track.getTrackTitle();
              n = track.getDuration();
            }
            int initFlag = Constants.initFlag;
            // duration is in seconds, shown as hh:mm:ss
            String str = String.format("时长: %02d:%02d:%02d", new Object[] { Integer.valueOf(n / 3600), Integer.valueOf(n % 3600 / 60), Integer.valueOf(n % 60) });
            // The strings swap roles here: the formatted duration goes to titleView and the track
            // title to subtitleView.
            trackTitle = str1;
            str1 = str;
          } else {
            trackTitle = null;
          }
          // Listeners are attached once, on the pass that still carries the initial bit; later
          // data changes only refresh the text.
          if ((l & 0x4L) != 0L) {
            ((TextView)this.durationView).setOnClickListener((ClickListener)this.container);
            this.thumbView.setOnClickListener((ClickListener)this.actionView);
          }
          if (changed != 0L) {
            TextBinder.setText((TextView)this.titleView, str1);
            TextBinder.setText((TextView)this.subtitleView, trackTitle);
          }
          return;
        }
      default: {
          long l;
          synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
          }
          HmPic hmPic = (HmPic)this.data;
          // Same 0x6 mask as the Track branch; only the image URL is bound, and it stays null for
          // a null item.
          long changed = 0x6L & l;
          String str = null;
          if (changed != 0L && hmPic != null)
            str = hmPic.url;
          if ((l & 0x4L) != 0L) {
            this.thumbView.setOnClickListener((ClickListener)this.actionView);
            ((ImageView)this.container).setOnClickListener((ClickListener)this.subtitleView);
            ((ImageView)this.titleView).setOnClickListener((ClickListener)this.durationView);
          }
          if (changed != 0L)
            ImageLoader2.loadImage(this.thumbView, str, false);
          return;
        }
      case 0:
    }
    // The Acc path for variant 0 uses mask 0x3, which combines the Acc bit 0x1 and the initial bit
    // 0x2.
    long l;
    synchronized (this) {
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    Acc acc = (Acc)this.data;
    long changed = l & 0x3L;
    String title;
    String avatar = null;
    String vocal;
    String duration;
    int durationVisibility;
    int backgroundColor;
    int avatarVisibility;
    int statusVisibility;
    if (changed != 0L) {
      int status;
      if (acc != null) {
        status = acc.getStatus();
        title = acc.getTitle();
        avatar = acc.getAvatar();
        duration = acc.getDuration();
        vocal = acc.getVocalString();
      } else {
        vocal = null;
        title = null;
        avatar = null;
        duration = null;
        status = 0;
      }
      // Status 1 counts as active: the status label shows, the duration hides and the background
      // turns gray. Any other status, including the 0 used for a null Acc, gives the reverse.
      boolean active = status == 1;
      boolean inactive = status != 1;
      if (changed != 0L)
        l |= active ? 640L : 320L;
      if ((l & 0x3L) != 0L)
        l |= inactive ? 32L : 16L;
      // A null or zero-length avatar gives n = 0, so the image is hidden (visibility 8, GONE) but
      // is still passed to the loader.
      int n = (avatar != null) ? avatar.length() : 0;
      statusVisibility = active ? 0 : 8;
      backgroundColor = DataBindingBase.resolveColor(active ? R.color.gray_light_2 : R.color.white, (LinearLayout)this.container);
      durationVisibility = inactive ? 0 : 8;
      boolean hasAvatar = n > 0;
      if ((l & 0x3L) != 0L)
        l |= hasAvatar ? 8L : 4L;
      avatarVisibility = hasAvatar ? 0 : 8;
    } else {
      // These defaults are never applied, because the block below is guarded by the same mask that
      // failed here.
      vocal = null;
      title = null;
      duration = null;
      backgroundColor = 0;
      avatarVisibility = 0;
      durationVisibility = 0;
      statusVisibility = 0;
    }
    if ((l & 0x3L) != 0L) {
      ShapeableImageView shapeableImageView2 = (ShapeableImageView)this.thumbView;
      shapeableImageView2.setVisibility(avatarVisibility);
      ImageLoader2.loadImage(shapeableImageView2, avatar, true);
      ((LinearLayout)this.container).setBackground(new ColorDrawable(backgroundColor));
      TextBinder.setText((TextView)this.titleView, title);
      TextBinder.setText((TextView)this.subtitleView, vocal);
      TextBinder.setText((TextView)this.durationView, duration);
      ((TextView)this.durationView).setVisibility(durationVisibility);
      ((TextView)this.actionView).setVisibility(statusVisibility);
    }
  }

  /**
   * Each branch does the same check: it returns true while any dirty bit, including the initial
   * one, remains set.
   */
  @Override
  public final boolean hasPendingBindings() {
    switch (this.variant)  {
      case 1:
        synchronized (this) {
          if (this.dirtyFlags != 0L)
            return true;
          return false;
        }
      case 2:
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true;
      return false;
    } }
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true;
      return false;
    }
  }

  /**
   * No field of the bound objects is observed, so a field change never triggers a rebind.
   */
  @Override
  public final boolean onFieldChange(int fieldIndex, int fieldId, Object value) {
    switch (this.variant)  {
      case 1:
        return false;
      case 0:
        return false;
      case 2:
        return false;
    }
    return false;
  }

  /**
   * Accepts variable id 1 for the activity and id 2 for the data in variants 1 and 2, but only id
   * 2 in variant 0. It returns false for other ids, and a value of the wrong type fails its cast
   * with ClassCastException.
   */
  @Override
  public final boolean setVariable(int variableId, Object value) {
    switch (this.variant)  {
      case 1: {
          boolean bool2 = true;
          boolean bool1 = bool2;
          if (1 == variableId) {
            this.activity = (XmlyBaseActivity)value;
            synchronized (this) {
              // Bit 0x1 is outside the 0x6 mask that executeBindings checks, so this pass changes
              // no view; the new activity takes effect on the next click.
              this.dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            invalidateAll();
          } else if (2 == variableId) {
            this.data = (Track)value;
            synchronized (this) {
              this.dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(2);
            invalidateAll();
          } else {
            bool1 = false;
          }
          return bool1;
        }
      case 0: {
          boolean bool;
          if (2 == variableId) {
            this.data = (Acc)value;
            synchronized (this) {
              // In variant 0 the Acc uses bit 0x1, which lies inside that branch's 0x3 mask.
              this.dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            invalidateAll();
            bool = true;
          } else {
            bool = false;
          }
          return bool;
        }
      default: {
          boolean bool2 = true;
          boolean bool1 = bool2;
          if (1 == variableId) {
            this.activity = (MyPublishActivity)value;
            synchronized (this) {
              this.dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            invalidateAll();
          } else if (2 == variableId) {
            this.data = (HmPic)value;
            synchronized (this) {
              this.dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(2);
            invalidateAll();
          } else {
            bool1 = false;
          }
          return bool1;
        }
    }
  }
}
