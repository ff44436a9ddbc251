package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.couplower.yu.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.telnovan.huangmei.entity.News;
import com.telnovan.huangmei.entity.VTune;
import com.telnovan.huangmei.mvvm.organization.Organization;
import com.telnovan.huangmei.mvvm.show.HmShow;
import com.telnovan.huangmei.mvvm.show.ShowForecastActivity;
import com.telnovan.huangmei.mvvm.xmly.holder.Album;
import com.telnovan.huangmei.mvvm.xmly.holder.SubordinatedAlbum;
import com.telnovan.huangmei.mvvm.xmly.holder.Track;

import net.wujingchao.android.view.SimpleTagImageView;

/**
 * One binding class shared by several item layouts; {@link #layoutId} selects which layout's views
 * and variables are in use.
 */
public final class ItemBinding extends DataBindingBase {
    /**
     * Role depends on layoutId: the bound item in layouts 1, 2, 4 and 5, the logo ImageView in
     * layout 3, and a sixth TextView in layout 0.
     */
    public Object data;
    /**
     * Role depends on layoutId: the icon ImageView in layout 1, the HmShow item in layout 3, and a
     * TextView in the others.
     */
    public Object extraView;
    public final View textSecondary;
    public final ImageView image;
    public final TextView textPrimary;
    /**
     * Pending-change bits, read and cleared under the lock on this. In layouts 1 and 3, bit 2 is
     * the item and bit 4 the initial bind (mask 6). Elsewhere, bit 1 is the variable and bit 2 the
     * initial bind (mask 3).
     */
    public long dirtyFlags;
    public final int layoutId;

    public ItemBinding(int i, View view) {
        // Layouts 1 to 5 map five views. Any other id, layout 0 included, maps six, and the sixth
        // becomes data.
        this(i, view, mapBindings(view, i >= 1 && i <= 5 ? 5 : 6, null));
    }

    private ItemBinding(int i, View view, Object[] objArr) {
        super(view, 0, null);
        // Every branch must assign the final fields image, textPrimary and textSecondary. Each
        // view slot must hold the type cast here, or construction throws ClassCastException.
        this.layoutId = i;

        switch (i) {
            case 1: {
                this.image = (ImageView) objArr[4];
                this.extraView = (ImageView) objArr[1];
                this.textPrimary = (TextView) objArr[3];
                this.textSecondary = (TextView) objArr[2];
                this.dirtyFlags = -1;
                // View tags are reset to null once mapped, and the root's dataBinding tag then
                // points back to this object.
                this.image.setTag(null);
                ((ImageView) this.extraView).setTag(null);
                ((LinearLayout) objArr[0]).setTag(null);
                this.textPrimary.setTag(null);
                this.textSecondary.setTag(null);
                view.setTag(R.id.dataBinding, this);
                // Sets only the initial-bind bit, so the first executeBindings applies values even
                // before any variable is set.
                synchronized (this) {
                    this.dirtyFlags = 4;
                }
                requestRebind();
                break;
            }

            case 2: {
                this.image = (ImageView) objArr[4];
                this.textPrimary = (TextView) objArr[2];
                this.textSecondary = (TextView) objArr[1];
                this.extraView = (TextView) objArr[3];
                this.dirtyFlags = -1;
                this.image.setTag(null);
                ((CardView) objArr[0]).setTag(null);
                this.textPrimary.setTag(null);
                this.textSecondary.setTag(null);
                ((TextView) this.extraView).setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    // In this layout the initial-bind bit is 2, matching mask 3 in
                    // executeBindings.
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }

            case 3: {
                this.image = (ImageView) objArr[1];
                this.textSecondary = (SimpleTagImageView) objArr[4];
                this.dirtyFlags = -1;
                this.image.setTag(null);
                ((CardView) objArr[0]).setTag(null);
                this.data = (ImageView) objArr[2];
                ((ImageView) this.data).setTag(null);
                this.textPrimary = (TextView) objArr[3];
                this.textPrimary.setTag(null);
                this.textSecondary.setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    this.dirtyFlags = 4;
                }
                requestRebind();
                break;
            }

            case 4: {
                this.image = (ImageView) objArr[1];
                this.textPrimary = (TextView) objArr[3];
                this.textSecondary = (TextView) objArr[2];
                this.dirtyFlags = -1;
                this.image.setTag(null);
                ((CardView) objArr[0]).setTag(null);
                this.extraView = (TextView) objArr[4];
                ((TextView) this.extraView).setTag(null);
                this.textPrimary.setTag(null);
                this.textSecondary.setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }

            case 5: {
                this.textPrimary = (TextView) objArr[3];
                this.dirtyFlags = -1;
                ((CardView) objArr[0]).setTag(null);
                this.image = (ShapeableImageView) objArr[1];
                this.image.setTag(null);
                this.textSecondary = (TextView) objArr[2];
                this.textSecondary.setTag(null);
                this.extraView = (TextView) objArr[4];
                ((TextView) this.extraView).setTag(null);
                this.textPrimary.setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }

            default: {
                this.image = (ShapeableImageView) objArr[1];
                this.textPrimary = (TextView) objArr[2];
                this.dirtyFlags = -1;
                this.image.setTag(null);
                ((CardView) objArr[0]).setTag(null);
                this.textSecondary = (TextView) objArr[3];
                this.textSecondary.setTag(null);
                this.extraView = (TextView) objArr[4];
                ((TextView) this.extraView).setTag(null);
                this.data = (TextView) objArr[5];
                ((TextView) this.data).setTag(null);
                this.textPrimary.setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    this.dirtyFlags = 2;
                }
                requestRebind();
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        // show starts at 1 and is cleared to hide a view. value is reused: first a title or logo
        // URL, then the image URL.
        int show = 1;
        String value = null;

        switch (layoutId) {
            case 0: {
                long currentVal;
                // Pending bits are taken and cleared in one locked step. A variable set during
                // binding sets new bits and gets another pass.
                synchronized (this) {
                    currentVal = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                // Only nulls are ever bound here, since id 3 is accepted only when null.
                if ((currentVal & 3L) != 0L) {
                    ImageBinder.loadImage((ShapeableImageView) this.image, null, false);
                    TextBinder.setText((TextView) this.textSecondary, null);
                    TextBinder.setText((TextView) this.extraView, null);
                    TextBinder.setText((TextView) this.data, null);
                    TextBinder.setText(this.textPrimary, null);
                }
                return;
            }

            case 1: {
                long currentVal;
                synchronized (this) {
                    currentVal = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                VTune tune = (VTune) this.data;
                // Bit 2 is the VTune and bit 4 the initial bind.
                long changed = currentVal & 6L;
                int imageRes;
                String desc;
                String name;
                int descColor;
                int nameColor;
                int iconVisibility;
                int nameVisibility;
                int markVisibility;
                int descVisibility;
                if (changed != 0L) {
                    boolean selected;
                    if (tune != null) {
                        imageRes = tune.getImageRes();
                        selected = tune.isSelected();
                        desc = tune.getDesc();
                        name = tune.getName();
                    } else {
                        imageRes = 0;
                        selected = false;
                        name = null;
                        desc = null;
                    }
                    if (changed != 0L) {
                        // These ORs only add bits outside 6 to the local copy (16464 =
                        // 16384+64+16, 8232 = 8192+32+8), so the later & 6 tests keep their
                        // result.
                        currentVal |= selected ? 16464L : 8232L;
                    }
                    int hasImage;
                    if (imageRes != 0) {
                        hasImage = 1;
                    } else {
                        hasImage = 0;
                    }
                    // The name is only shown when there is no icon.
                    if (imageRes != 0) {
                        show = 0;
                    }
                    TextView textPrimary = this.textPrimary;
                    // When selected, both texts use colorPrimary. Otherwise desc is gray and name
                    // black. The mark view (image) is visible only when selected.
                    descColor = selected ? getColorFromResource(R.color.colorPrimary, textPrimary)
                            : getColorFromResource(R.color.gray, textPrimary);
                    markVisibility = selected ? 0 : 8;
                    TextView textSecondary = (TextView) this.textSecondary;
                    nameColor = selected ? getColorFromResource(R.color.colorPrimary, textSecondary)
                            : getColorFromResource(R.color.black, textSecondary);
                    if ((currentVal & 6L) != 0L) {
                        currentVal |= hasImage != 0 ? 4096L : 2048L;
                    }
                    if ((currentVal & 6L) != 0L) {
                        currentVal |= show != 0 ? 1024L : 512L;
                    }
                    boolean empty;
                    // A null desc stays visible; only an empty string hides it.
                    if (desc != null) {
                        empty = desc.isEmpty();
                    } else {
                        empty = false;
                    }
                    if ((currentVal & 6L) != 0L) {
                        currentVal |= empty ? 256L : 128L;
                    }
                    iconVisibility = hasImage != 0 ? 0 : 8;
                    nameVisibility = show != 0 ? 0 : 8;
                    descVisibility = empty ? 8 : 0;
                } else {
                    // These defaults are never applied, because the bind step below uses the same
                    // & 6 test.
                    name = null;
                    desc = null;
                    iconVisibility = 0;
                    imageRes = 0;
                    descVisibility = 0;
                    nameVisibility = 0;
                    nameColor = 0;
                    markVisibility = 0;
                    descColor = 0;
                }
                if ((currentVal & 6L) != 0L) {
                    this.image.setVisibility(markVisibility);
                    ImageView icon = (ImageView) this.extraView;
                    if (icon != null) {
                        // Only a positive resource id is loaded; otherwise the drawable is
                        // cleared.
                        if (imageRes > 0) {
                            icon.setImageResource(imageRes);
                        } else {
                            icon.setImageDrawable(null);
                        }
                    }
                    ((ImageView) this.extraView).setVisibility(iconVisibility);
                    TextBinder.setText(this.textPrimary, desc);
                    this.textPrimary.setTextColor(descColor);
                    this.textPrimary.setVisibility(descVisibility);
                    TextBinder.setText((TextView) this.textSecondary, name);
                    ((TextView) this.textSecondary).setTextColor(nameColor);
                    ((TextView) this.textSecondary).setVisibility(nameVisibility);
                    if (SDK_INT >= 4) {
                        ((ImageView) this.extraView).setContentDescription(name);
                    }
                }
                return;
            }

            case 2: {
                long currentVal;
                synchronized (this) {
                    currentVal = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                News news = (News) this.data;
                // Bit 1 is the News item and bit 2 the initial bind.
                long changed = currentVal & 3L;
                String title;
                String abstractX;
                String datetime;
                int imageVisibility;
                if (changed != 0L) {
                    if (news != null) {
                        value = news.img_url;
                        title = news.title;
                        abstractX = news.abstractX;
                        datetime = news.datetime;
                    } else {
                        datetime = null;
                        title = null;
                        abstractX = null;
                    }
                    // The image is hidden when img_url is null or empty, including when there is
                    // no item. loadImage still receives that value.
                    if ((value != null ? value.length() : 0) <= 0) {
                        show = 0;
                    }
                    if (changed != 0L) {
                        if (show != 0) {
                            currentVal |= 8L;
                        } else {
                            currentVal |= 4L;
                        }
                    }
                    imageVisibility = show != 0 ? 0 : 8;
                } else {
                    imageVisibility = 0;
                    datetime = null;
                    title = null;
                    abstractX = null;
                }
                if ((currentVal & 3L) != 0L) {
                    this.image.setVisibility(imageVisibility);
                    ImageBinder.loadImage(this.image, value, false);
                    TextBinder.setText(this.textPrimary, abstractX);
                    TextBinder.setText((TextView) this.textSecondary, title);
                    TextBinder.setText((TextView) this.extraView, datetime);
                }
                return;
            }

            case 3: {
                long currentVal;
                synchronized (this) {
                    currentVal = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                // In this layout the show is held in extraView, because data holds the logo
                // ImageView.
                HmShow hmShow = (HmShow) this.extraView;
                long changed = currentVal & 6L;
                String title;
                int freeVisibility;
                int logoVisibility;
                String logoUrl;
                if (changed != 0L) {
                    String avatar;
                    String ticketInfo;
                    Organization organization;
                    if (hmShow != null) {
                        title = hmShow.getTitle();
                        ticketInfo = hmShow.getTicketInfo();
                        organization = hmShow.getOrganization();
                        avatar = hmShow.getAvatar();
                    } else {
                        avatar = null;
                        ticketInfo = null;
                        organization = null;
                        title = null;
                    }
                    boolean free;
                    if (ticketInfo != null) {
                        // The free tag shows only on an exact match with this literal; a null
                        // ticketInfo counts as not free.
                        free = ticketInfo.equals("\u514d\u8d39");
                    } else {
                        free = false;
                    }
                    if (changed != 0L) {
                        currentVal |= free ? 64L : 32L;
                    }
                    if (organization != null) {
                        value = organization.getLogoImg();
                    }
                    freeVisibility = free ? 0 : 8;
                    // The logo is hidden when the organization or its logo URL is missing or
                    // empty.
                    if ((value != null ? value.length() : 0) <= 0) {
                        show = 0;
                    }
                    if ((currentVal & 6L) != 0L) {
                        currentVal = show != 0 ? 0x10L | currentVal : currentVal | 8L;
                    }
                    logoVisibility = show != 0 ? 0 : 8;
                    // value switches from the logo URL to the avatar, which goes to the main
                    // image.
                    logoUrl = value;
                    value = avatar;
                } else {
                    freeVisibility = 0;
                    logoVisibility = 0;
                    logoUrl = null;
                    title = null;
                }
                if ((currentVal & 6L) != 0L) {
                    ImageBinder.loadImage(this.image, value, false);
                    ((ImageView) this.data).setVisibility(logoVisibility);
                    ImageBinder.loadImage((ImageView) this.data, logoUrl, false);
                    TextBinder.setText(this.textPrimary, title);
                    ((SimpleTagImageView) this.textSecondary).setVisibility(freeVisibility);
                }
                return;
            }

            case 4: {
                long currentVal;
                synchronized (this) {
                    currentVal = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                Album album = (Album) this.data;
                long changed = currentVal & 3L;
                String albumIntro;
                String counts;
                String albumTitle;
                if (changed != 0L) {
                    String coverUrlLarge;
                    if (album != null) {
                        value = album.getAlbumTitle();
                        coverUrlLarge = album.getCoverUrlLarge();
                        albumIntro = album.getAlbumIntro();
                    } else {
                        coverUrlLarge = null;
                        albumIntro = null;
                    }
                    // Examples: 9999 plays are shown in full, while 25000 shows as 2 because the
                    // long division truncates.
                    long playCount = album.getPlayCount();
                    // Counts from ten thousand on are shown in units of ten thousand.
                    String playText = playCount < 10000L ? "\u64ad\u653e" + playCount + "\u6b21"
                            : "\u64ad\u653e" + playCount / 10000L + "\u4e07\u6b21";
                    long includeTrackCount = album.getIncludeTrackCount();
                    // The track count follows the play text after a space, between fixed literals.
                    counts = new StringBuilder(playText).append(" \u5305\u542b").append(includeTrackCount)
                            .append("\u6bb5\u97f3\u9891").toString();
                    albumTitle = value;
                    value = coverUrlLarge;
                } else {
                    counts = null;
                    albumTitle = null;
                    albumIntro = null;
                }
                if (changed != 0L) {
                    ImageBinder.loadImage(this.image, value, false);
                    TextBinder.setText((TextView) this.extraView, albumIntro);
                    TextBinder.setText(this.textPrimary, counts);
                    TextBinder.setText((TextView) this.textSecondary, albumTitle);
                }
                return;
            }

            default: {
                long currentVal;
                synchronized (this) {
                    currentVal = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                // Layout 5 and any id above it bind a Track. Bit 1 is the track and bit 2 the
                // initial bind.
                Track track = (Track) this.data;
                long changed = currentVal & 3L;
                String trackIntro;
                String trackTitle;
                String albumName;
                if (changed != 0L) {
                    String coverUrlMiddle;
                    SubordinatedAlbum album;
                    if (track != null) {
                        coverUrlMiddle = track.getCoverUrlMiddle();
                        album = track.getAlbum();
                        trackIntro = track.getTrackIntro();
                        trackTitle = track.getTrackTitle();
                    } else {
                        trackTitle = null;
                        coverUrlMiddle = null;
                        album = null;
                        trackIntro = null;
                    }
                    if (album != null) {
                        value = album.getAlbumTitle();
                    }
                    // The album title is wrapped in the two bracket literals. value then switches
                    // to the cover URL.
                    albumName = ("\u300a" + value).concat("\u300b");
                    value = coverUrlMiddle;
                } else {
                    trackTitle = null;
                    albumName = null;
                    trackIntro = null;
                }
                if (changed != 0L) {
                    ImageBinder.loadImage((ShapeableImageView) this.image, value, true);
                    TextBinder.setText((TextView) this.textSecondary, trackTitle);
                    TextBinder.setText((TextView) this.extraView, trackIntro);
                    TextBinder.setText(this.textPrimary, albumName);
                }
                return;
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean isEmpty;

        // Every layout answers the same way: true while any pending bit, the initial-bind one
        // included, is set.
        switch (layoutId) {
            case 0:
                synchronized (this) {
                    isEmpty = dirtyFlags != 0;
                }
                return isEmpty;
            case 1:
                synchronized (this) {
                    isEmpty = dirtyFlags != 0;
                }
                return isEmpty;
            case 2:
                synchronized (this) {
                    isEmpty = dirtyFlags != 0;
                }
                return isEmpty;
            case 3:
                synchronized (this) {
                    isEmpty = dirtyFlags != 0;
                }
                return isEmpty;
            case 4:
                synchronized (this) {
                    isEmpty = dirtyFlags != 0;
                }
                return isEmpty;
            default:
                synchronized (this) {
                    isEmpty = dirtyFlags != 0;
                }
                return isEmpty;
        }
    }

    @Override
    public final boolean onFieldChange(int i, int i2, Object object) {
        // No layout observes fields of its variables, so a field change never triggers a rebind.
        switch (layoutId) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean onVariableSet(int variableId, Object val) {
        // Returning false tells the caller this layout does not handle the id. The dirty bit set
        // for id 2 must match the mask used in executeBindings.
        switch (layoutId) {
            case 0:
                // Only null is accepted for id 3; any other value reaches Checks.fail.
                if (3 == variableId) {
                    if (val == null) {
                        synchronized (this) {
                            dirtyFlags |= 1;
                        }
                        notifyPropertyChanged(3);
                        requestRebind();
                        return true;
                    }
                    Checks.fail();
                }
                return false;

            case 1:
                if (1 == variableId) {
                    // Id 1 returns true without storing the value or requesting a rebind.
                    AppContext appContext = (AppContext) val;
                } else if (2 == variableId) {
                    data = (VTune) val;
                    synchronized (this) {
                        dirtyFlags |= 2;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                } else {
                    return false;
                }
                return true;

            case 2:
                if (2 == variableId) {
                    data = (News) val;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                } else {
                    return false;
                }
                return true;

            case 3:
                if (1 == variableId) {
                    ShowForecastActivity context2 = (ShowForecastActivity) val;
                } else if (2 == variableId) {
                    // The show goes into extraView rather than data, and sets bit 2 for the & 6
                    // mask.
                    extraView = (HmShow) val;
                    synchronized (this) {
                        dirtyFlags |= 2;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                } else {
                    return false;
                }
                return true;

            case 4:
                if (2 == variableId) {
                    data = (Album) val;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                } else {
                    return false;
                }
                return true;

            default:
                if (2 == variableId) {
                    data = (Track) val;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                } else {
                    return false;
                }
                return true;
        }
    }
}
