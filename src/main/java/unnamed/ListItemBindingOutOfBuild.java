// NOT COMPILED: out of the build. Variants of unnamed/ListItemBinding.java whose screens are not in
// the build (variant 0: an Artist row). The lines are moved here verbatim from ListItemBinding (imports, then the cases
// of updateBindings() = executeBindings(), of the constructor and of setVariableValue() =
// setVariable()); put a case back into the same switch of ListItemBinding when its row joins the
// build (mend DataBindingBase/TextBinder/ImageLoader2 as the kept case is).
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.couplower.yu.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.opera.CachedOperasActivity;


final class ListItemBindingOutOfBuild {
    // ---- from ListItemBinding.updateBindings(): switch(this.variant) {
                case 0:
                    Artist artist = (Artist) this.primaryData;
                    String banner = null;
                    String name;
                    String role;
                    String special;
                    String orgName;
                    String genre;
                    // Bits 1 (artist set) and 2 (initial bind) both refresh every artist view.
                    if ((dirty & 3L) != 0L) {
                        if (artist != null) {
                            banner = artist.banner;
                            special = artist.special;
                            name = artist.getName();
                            role = artist.role;
                            orgName = artist.orgName;
                            genre = artist.genre;
                        } else {
                            special = null;
                            name = null;
                            role = null;
                            orgName = null;
                            genre = null;
                        }

                        // Images from the own image host get a resize query unless they already carry one
                        banner = banner != null && StringMatch.contains(banner, "http://image.media-host.example/") && !StringMatch.contains(banner, "?imageView2") ? StringFormat.withSuffix(banner, "?imageView2/1/w/1080/h/600") : (banner == null ? "" : banner);
                    } else {
                        special = null;
                        name = null;
                        role = null;
                        orgName = null;
                        genre = null;
                    }

                    if ((dirty & 3L) != 0L) {
                        ImageLoader2.loadImage(this.imageView, banner, false);
                        TextBinder.setText(this.titleView, name);
                        TextBinder.setText(this.subtitleView, genre);
                        TextBinder.setText((TextView)this.secondaryView, role);
                        TextBinder.setText((TextView)this.tertiaryView, special);
                        TextBinder.setText((TextView)this.bindingData, orgName);
                    }
                    break;
            }
    // ---- from the constructor: switch(layoutVariant) {
            case 0:
            // Variant 0 and every variant other than 1 and 2 map the seven artist views.
            default:
                final Object[] artistViews = DataBindingBase.mapBindings(root, 7, null);
                final LinearLayout container = (LinearLayout)artistViews[0];
                // -1 marks the binding as fully dirty while the views are being tagged. It is then
                // replaced by the single initial-bind bit below.
                dirtyFlags = -1L;
                container.setTag(null);
                (imageView = (ImageView)artistViews[1]).setTag(null);
                (titleView = (TextView)artistViews[2]).setTag(null);
                (subtitleView = (TextView)artistViews[3]).setTag(null);
                this.secondaryView = (TextView)artistViews[4];
                ((TextView)this.secondaryView).setTag(null);
                this.tertiaryView = (TextView)artistViews[5];
                ((TextView)this.tertiaryView).setTag(null);
                this.bindingData = (TextView)artistViews[6];
                ((TextView)this.bindingData).setTag(null);
                root.setTag(R.id.dataBinding, this);
                synchronized(this) {
                    // Bit 2 falls inside the artist and product masks (3), so the first pass fills
                    // every view.
                    dirtyFlags = 2L;
                }

                this.requestRebind();
                return;
    // ---- from setVariableValue(): switch(variant) {
            case 0:
                if(2 == variableId) {
                    this.primaryData = (Artist)value;
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    notifyPropertyChanged(2);
                    this.requestRebind();
                    return true;
                }
                return false;
        }
}
