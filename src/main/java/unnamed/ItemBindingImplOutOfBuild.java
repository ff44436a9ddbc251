// NOT COMPILED: out of the build. Variants of unnamed/ItemBindingImpl.java whose row types are not
// in the build (IconTitleItem: home icons; FaceMergeModel: face merge;
// FocusNews variant 7: a row of no screen in the build; TitleImage: AfHistoryDetail). The lines are
// moved here verbatim from ItemBindingImpl (imports, then the cases of executeBindings(), then the
// cases of setVariableValue() = setVariable()); put a case back into the same switch of
// ItemBindingImpl when its row type joins the build (mend TextBinder/ImageLoader2 as the kept cases are).
package unnamed;

import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.entity.TitleImage;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel;

/**
 * Every variant follows the same steps. Setting variable 2 stores the row item, sets dirty bit 1
 * and requests a rebind. executeBindings then takes and clears the dirty flags under the lock and
 * writes the item's fields into the views only when bit 1 or bit 2 (mask 3) is set. Variants 4, 7
 * and 11 keep the item in dataItem, and variant 5 keeps it in firstTarget.
 */
final class ItemBindingImplOutOfBuild {
    // ---- from ItemBindingImpl.executeBindings(): switch (variantId) {
            case 4: {
                long dirty;
                // The flags are read and zeroed in one synchronized block, so a setVariable call
                // that races with this bind either lands before the snapshot or leaves its bit for
                // the next pass.
                synchronized (this) {
                    dirty = dirtyFlags;
                    dirtyFlags = 0;
                }
                IconTitleItem item = (IconTitleItem)dataItem;
                int icon = 0;
                String title = null;
                // With a null item, icon stays 0 and title stays null, so the image is cleared and
                // the text view receives null.
                if ((dirty & 3) != 0 && item != null) {
                    icon = item.getIc();
                    title = item.getTitle();
                }
                if ((dirty & 3) != 0) {
                    ImageView image = (ImageView)secondTarget;
                    if (image != null) {
                        // Same rule as variant 2: only a positive resource id is loaded, otherwise
                        // the image is cleared.
                        if (icon > 0) {
                            image.setImageResource(icon);
                        } else {
                            image.setImageDrawable(null);
                        }
                    }
                    TextBinder.setText((TextView)firstTarget, title);
                }
                break;
            }
            case 5: {
                long dirty;
                synchronized (this) {
                    dirty = dirtyFlags;
                    dirtyFlags = 0;
                }
                // The model comes from firstTarget for this variant only.
                FaceMergeModel model = (FaceMergeModel)firstTarget;
                String joinImage = null;
                String modelUrl = null;
                int visibility = 0;
                // Bit 1 is a new model and bit 2 the initial bind; with a null model joinImage and
                // modelUrl both stay null, so the overlay is GONE and the loader receives null.
                if ((dirty & 3) != 0) {
                    if (model != null) {
                        joinImage = model.joinImage;
                        modelUrl = model.modelUrl;
                    }
                    // A null or empty joinImage counts as absent. For example, "" gives length 0,
                    // so hasJoin is false and the overlay is GONE.
                    boolean hasJoin = (joinImage != null ? joinImage.length() : 0) > 0;
                    if ((dirty & 3) != 0) {
                        if (hasJoin) {
                            // Bits 8 and 4 only record which hasJoin branch was taken, and only in
                            // the local snapshot; they are never written back to dirtyFlags.
                            dirty |= 8;
                        } else {
                            dirty |= 4;
                        }
                    }
                    // From here joinImage holds modelUrl. The image loaded below is always the
                    // model URL, and joinImage only decided the overlay visibility.
                    joinImage = modelUrl;
                    visibility = hasJoin ? View.VISIBLE : View.GONE;
                }
                if ((dirty & 3) != 0) {
                    // In this variant dataItem is the ShapeableImageView, and it is loaded with
                    // true as the third argument, while variant 11 passes false.
                    ImageLoader2.load((ShapeableImageView)dataItem, joinImage, true);
                    ((ImageView)secondTarget).setVisibility(visibility);
                }
                break;
            }
            case 7: {
                long dirty;
                synchronized (this) {
                    dirty = dirtyFlags;
                    dirtyFlags = 0;
                }
                FocusNews news = (FocusNews)dataItem;
                boolean selected = false;
                String formatted = null;
                int visibility = 0;
                if ((dirty & 3) != 0) {
                    if (news != null) {
                        // selected stays false when there is no item, so secondTarget is then
                        // GONE.
                        selected = news.selected;
                    }
                    if ((dirty & 3) != 0) {
                        if (selected) {
                            dirty |= 8;
                        } else {
                            dirty |= 4;
                        }
                    }
                    // The displayed text is the title with the fixed phrase removed, formatted
                    // together with the abs field.
                    String title = news.title;
                    formatted = StringFormat.format(Texts.replace(title, "并非传奇的传奇——严凤英", ""), news.abs);
                    // secondTarget is shown only for the selected entry.
                    visibility = selected ? View.VISIBLE : View.GONE;
                }
                if ((dirty & 3) != 0) {
                    TextBinder.setText((TextView)firstTarget, formatted);
                    ((TextView)secondTarget).setVisibility(visibility);
                }
                break;
            }
            case 11: {
                long dirty;
                synchronized (this) {
                    dirty = dirtyFlags;
                    dirtyFlags = 0;
                }
                TitleImage titleImage = (TitleImage)dataItem;
                String url = null;
                String title = null;
                // Both fields stay null when there is no item, so the image loader and the text
                // view receive null.
                if ((dirty & 3) != 0 && titleImage != null) {
                    url = titleImage.getUrl();
                    title = titleImage.getTitle();
                }
                if ((dirty & 3) != 0) {
                    ImageLoader2.load((ImageView)secondTarget, url, false);
                    TextBinder.setText((TextView)firstTarget, title);
                }
                break;
            }
    // ---- from ItemBindingImpl.setVariableValue(int variableId, Object value): switch (variantId) {
            case 4: {
                // Only variable id 2 is handled; any other id returns false, which data binding
                // reads as a variable that does not belong to this binding.
                boolean handled = false;
                if (2 == variableId) {
                    handled = true;
                    dataItem = (IconTitleItem)value;
                    synchronized (this) {
                        // Bit 1 makes the next executeBindings see (dirty & 3) != 0; without it
                        // the pending rebind would skip every view update.
                        dirtyFlags |= 1;
                    }
                    // Observers of this binding are told that variable 2 changed before the rebind
                    // is requested.
                    notifyPropertyChanged(2);
                    requestRebind();
                }
                return handled;
            }
            case 5: {
                boolean handled = false;
                if (2 == variableId) {
                    handled = true;
                    // Variant 5 keeps its item in firstTarget, matching the read in
                    // executeBindings.
                    firstTarget = (FaceMergeModel)value;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                }
                return handled;
            }
            case 7: {
                boolean handled = false;
                if (2 == variableId) {
                    handled = true;
                    // The cast throws ClassCastException when another type is passed for variable
                    // 2, as the cast does in each variant.
                    dataItem = (FocusNews)value;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                }
                return handled;
            }
            case 11: {
                boolean handled = false;
                if (2 == variableId) {
                    handled = true;
                    // TitleImage goes into dataItem, where executeBindings case 11 reads it.
                    dataItem = (TitleImage)value;
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                }
                return handled;
            }
}
