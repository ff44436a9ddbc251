// NOT COMPILED: out of the build. Layouts of unnamed/ItemBinding.java whose row types are not in
// the build (2 News: news list; 3 HmShow + ShowForecastActivity, SimpleTagImageView: shows; 4 Album
// (its play/track counts and intro): XMLY albums; 5+ Track: XMLY tracks). The lines are moved here
// verbatim from ItemBinding (imports, the constructor case 3, the cases of executeBindings() and of
// onVariableSet() = setVariable()); put a case back into the same switch when its type joins the build
// (mend TextBinder/ImageBinder as the kept cases are).
package unnamed;

import com.telnovan.huangmei.entity.News;
import com.telnovan.huangmei.mvvm.organization.Organization;
import com.telnovan.huangmei.mvvm.show.HmShow;
import com.telnovan.huangmei.mvvm.show.ShowForecastActivity;
import com.telnovan.huangmei.mvvm.xmly.holder.SubordinatedAlbum;
import com.telnovan.huangmei.mvvm.xmly.holder.Track;
import net.wujingchao.android.view.SimpleTagImageView;

/**
 * Binding code for four kinds of row chosen by layoutId: 2 News, 3 HmShow, 4 Album, and 5 or above
 * Track. Layout 3 reads its item from extraView and reacts to dirty mask 6, and the others read
 * data with mask 3. In each executeBindings case value is used as a scratch string: it first holds
 * one URL or title and is then switched to another before the views are set.
 */
final class ItemBindingOutOfBuild {
    // ---- from the constructor ItemBinding(int layoutId, View view, Object[] objArr): switch (layoutId) {
            case 3: {
                // objArr holds the inflated views by binding index: 0 the card root, 1 the main
                // image, 2 the logo image, 3 the title text and 4 the tag view that shows the free
                // label.
                this.image = (ImageView) objArr[1];
                this.textSecondary = (SimpleTagImageView) objArr[4];
                // -1 sets every bit while the views are wired; it is replaced with 4 before the
                // first rebind is requested.
                this.dirtyFlags = -1;
                this.image.setTag(null);
                ((CardView) objArr[0]).setTag(null);
                this.data = (ImageView) objArr[2];
                ((ImageView) this.data).setTag(null);
                this.textPrimary = (TextView) objArr[3];
                this.textPrimary.setTag(null);
                this.textSecondary.setTag(null);
                // Tags of the bound views are cleared, and the root view's dataBinding tag is then
                // set to this binding so it can be found from the view.
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    // 4 lies inside this layout's mask 6 (4 & 6 = 4), so the first executeBindings
                    // fills every view even before a show is set.
                    this.dirtyFlags = 4;
                }
                requestRebind();
                break;
            }
    // ---- from executeBindings(): switch (layoutId) {
            case 2: {
                long currentVal;
                // Snapshot and clear happen under the lock; a setVariable that runs after this
                // leaves its bit for the next pass.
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
                // Bit 1 is a new News item and bit 2 the initial bind; with neither set, no view
                // is touched.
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
                            // Bits 8 and 4 only mark the visible or hidden branch in the local
                            // snapshot, because dirtyFlags has already been zeroed.
                            currentVal |= 8L;
                        } else {
                            currentVal |= 4L;
                        }
                    }
                    // 0 is View.VISIBLE and 8 is View.GONE.
                    imageVisibility = show != 0 ? 0 : 8;
                } else {
                    // These defaults are never applied, because the view updates below need the
                    // same bits that were not set.
                    imageVisibility = 0;
                    datetime = null;
                    title = null;
                    abstractX = null;
                }
                // The mapping is crossed: abstractX goes to textPrimary, title to textSecondary
                // and datetime to extraView.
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
                // Mask 6 covers bit 2, set by a new show, and bit 4, set by the constructor's
                // initial bind; bit 1 plays no part in this layout.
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
                        // The ticket info decides the free tag, the organization gives the logo
                        // and the avatar goes to the main image.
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
                        // 64 and 32 mark the free branch and, below, 16 and 8 the logo branch; as
                        // in the other cases these bits stay in the local snapshot.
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
                        // For example, an initial snapshot of 4 for a free show with a logo
                        // becomes 4 | 64 | 16 = 84.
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
                    // The logo view's visibility is set first, and it receives the logoUrl load
                    // even when it is hidden.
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
                // Bit 1 is a new album and bit 2 the initial bind.
                long changed = currentVal & 3L;
                String albumIntro;
                String counts;
                String albumTitle;
                if (changed != 0L) {
                    String coverUrlLarge;
                    if (album != null) {
                        // value holds the album title until it is copied into albumTitle and
                        // replaced by the large cover URL.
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
                    // The track count is appended as a plain number without the ten-thousand
                    // scaling; with 120 tracks, 120 goes between the two literals.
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
                // Testing the saved changed mask is the same as re-reading currentVal here,
                // because this case adds no branch bits.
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
                    // With a null track every field stays null and value ends as null below, so
                    // the texts are set to null and the cover load receives null.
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
                    // value now holds the cover URL for the loader, after its album title has been
                    // used in albumName.
                    value = coverUrlMiddle;
                } else {
                    trackTitle = null;
                    albumName = null;
                    trackIntro = null;
                }
                if (changed != 0L) {
                    // Track covers load into the image as a ShapeableImageView with true, while
                    // the other layouts pass false.
                    ImageBinder.loadImage((ShapeableImageView) this.image, value, true);
                    TextBinder.setText((TextView) this.textSecondary, trackTitle);
                    TextBinder.setText((TextView) this.extraView, trackIntro);
                    TextBinder.setText(this.textPrimary, albumName);
                }
                return;
            }
    // ---- from onVariableSet(int variableId, Object val): switch (layoutId) {
            case 2:
                /**
                 * Layouts 2, 4 and 5 or above accept only variable 2: it stores the item in data,
                 * sets bit 1 and requests a rebind, and any other id returns false.
                 */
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
                /**
                 * Variable 1 takes a ShowForecastActivity: the cast checks its type and the method
                 * returns true, but no field or dirty bit changes.
                 */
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
                    // A value that is not an Album throws ClassCastException at this cast.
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
