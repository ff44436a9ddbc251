// Variants of unnamed/BindingViewHolder for layouts whose screens are not in the build (0: a knowledge
// item, 2: an opera with a tag image), moved here unchanged; this file is not compiled.

            case 2: {
                // Opera layout: binding slots 1 to 5 are the avatar, tag image, title, artist and
                // play-name views, stored in the shared fields this holder reuses across layouts.
                View card = (CardView) bindings[0];
                View avatar = (ImageView) bindings[1];
                View tagImage = (SimpleTagImageView) bindings[2];
                TextView artist = (TextView) bindings[4];
                View title = (TextView) bindings[3];
                this.imageOrHost = avatar;
                this.sideView = tagImage;
                this.textView = artist;
                this.itemOrText = title;
                // All bits are set first, then replaced by 2 below, so only the initial-bind bit
                // survives construction.
                this.mDirtyFlags = -1L;
                // Each bound view's tag is cleared, so none of these views keeps a tag after
                // construction.
                card.setTag(null);
                avatar.setTag(null);
                View playName = (TextView) bindings[5];
                this.viewOrClick = playName;
                playName.setTag(null);
                tagImage.setTag(null);
                artist.setTag(null);
                title.setTag(null);
                // The binding is stored on the root under R.id.dataBinding so it can be looked up
                // from that view.
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    // Bit 2 falls inside mask 3, so the first rebind binds the views even before
                    // an opera is set.
                    this.mDirtyFlags = 2L;
                }
                // Schedules the first executeBindings pass, which sees bit 2 and takes the
                // null-opera branch.
                requestRebind();
                return;
            }
            /**
             * Knowledge layout: slot 1 is the main image, slots 3 and 5 two more images, slot 4
             * the content text and slot 2 a divider; the knowledge item itself is later kept in
             * itemOrText.
             */
            default: {
                TextView content = (TextView) bindings[4];
                View divider = (View) bindings[2];
                this.textView = content;
                this.sideView = divider;
                this.mDirtyFlags = -1L;
                ((CardView) bindings[0]).setTag(null);
                View image = (ImageView) bindings[1];
                this.imageOrHost = image;
                image.setTag(null);
                View secondImage = (ImageView) bindings[3];
                this.viewOrOpera = secondImage;
                secondImage.setTag(null);
                View thirdImage = (ImageView) bindings[5];
                this.viewOrClick = thirdImage;
                thirdImage.setTag(null);
                content.setTag(null);
                divider.setTag(null);
                view.setTag(R.id.dataBinding, this);
                synchronized (this) {
                    // Bit 2 falls inside mask 3, so the first rebind binds the views even before a
                    // knowledge item is set.
                    this.mDirtyFlags = 2L;
                }
                requestRebind();
                return;
            }

            /**
             * The flags are read and cleared under the lock, so a setVariable that races with this
             * pass is either seen now or leaves bit 1 set for the next pass.
             */
            case 0: {
                long dirtyFlags;
                synchronized (this) {
                    dirtyFlags = this.mDirtyFlags;
                    this.mDirtyFlags = 0L;
                }
                Knowledge knowledge = (Knowledge) this.itemOrText;
                // Only bit 1 (item set) and bit 2 (initial bind) matter here; e.g. flags 1 give
                // changed 1 and the views are bound, while flags 4 alone give 0 and nothing is
                // touched.
                long changed = dirtyFlags & 3L;
                String content;
                if (changed != 0L) {
                    String image;
                    if (knowledge != null) {
                        text = knowledge.getContent();
                        image = knowledge.getImage();
                    } else {
                        // With a null item, the image loader gets a null image.
                        image = null;
                    }
                    // Missing or empty content hides both extra images and the side view.
                    if ((text != null ? text.length() : 0) <= 0) {
                        visible = 0;
                    }
                    if (changed != 0L) {
                        if (visible != 0) {
                            // Bits 4 and 8 record which visibility branch was taken; this method
                            // does not read them again.
                            dirtyFlags |= 8L;
                        } else {
                            dirtyFlags |= 4L;
                        }
                    }
                    // visibility becomes 0, which is View.VISIBLE, only while visible is non-zero;
                    // e.g. content "ab" has length 2, so visible stays set, bit 8 is recorded and
                    // the three views show.
                    if (visible != 0) {
                        visibility = 0;
                    }
                    content = text;
                    // text is reused: from here on it carries the image value for loadImage, while
                    // content keeps the text.
                    text = image;
                } else {
                    // With no relevant bit set, these values go unused because the views are not
                    // touched.
                    visibility = 0;
                    content = null;
                }
                // This is the same test as changed, because the added bits 4 and 8 lie outside
                // mask 3; the five views are always updated together.
                if ((dirtyFlags & 3L) != 0L) {
                    BindingAdapters.loadImage((ImageView) this.imageOrHost, text, false);
                    ((ImageView) this.viewOrOpera).setVisibility(visibility);
                    ((ImageView) this.viewOrClick).setVisibility(visibility);
                    TextBinder.setText(this.textView, content);
                    this.sideView.setVisibility(visibility);
                }
                return;
            }

            default: {
                long dirtyFlags;
                synchronized (this) {
                    dirtyFlags = this.mDirtyFlags;
                    this.mDirtyFlags = 0L;
                }
                // In the opera layout, the item is kept in viewOrOpera.
                Opera opera = (Opera) this.viewOrOpera;
                // Same read-and-clear and mask-3 pattern as the knowledge case.
                long changed = dirtyFlags & 3L;
                String artist;
                String displayPlayName;
                int tagVisibility;
                String title;
                if (changed != 0L) {
                    String avatar;
                    int type;
                    if (opera != null) {
                        text = opera.title;
                        artist = opera.artist;
                        displayPlayName = opera.getDisplayPlayName();
                        avatar = opera.avatar;
                        type = opera.type;
                    } else {
                        type = 0;
                        artist = null;
                        displayPlayName = null;
                        avatar = null;
                    }
                    int tagged;
                    // Type -1 shows the tag image and hides the artist and play-name views. Any
                    // other type, or a null opera, does the reverse.
                    if (type == -1) {
                        tagged = 1;
                    } else {
                        tagged = 0;
                    }
                    if (type == -1) {
                        visible = 0;
                    }
                    if (changed != 0L) {
                        if (tagged != 0) {
                            dirtyFlags |= 8L;
                        } else {
                            dirtyFlags |= 4L;
                        }
                    }
                    // Bits 16 and 32 record the visibility branch; they are not read afterwards.
                    if ((dirtyFlags & 3L) != 0L) {
                        dirtyFlags = (visible != 0 ? 32L : 16L) | dirtyFlags;
                    }
                    // Visibility codes are View constants, 0 VISIBLE and 8 GONE; e.g. type -1
                    // gives tagVisibility 0, while type 3 gives 8.
                    tagVisibility = tagged != 0 ? 0 : 8;
                    if (visible != 0) {
                        // The artist and play-name views get 0 only while visible is non-zero,
                        // which type -1 prevents.
                        visibility = 0;
                    }
                    title = text;
                    // text now holds the avatar string for loadImage, and title keeps the opera
                    // title.
                    text = avatar;
                } else {
                    tagVisibility = 0;
                    visibility = 0;
                    artist = null;
                    displayPlayName = null;
                    title = null;
                }
                if ((dirtyFlags & 3L) != 0L) {
                    BindingAdapters.loadImage((ImageView) this.imageOrHost, text, false);
                    ((TextView) this.viewOrClick).setVisibility(visibility);
                    TextBinder.setText((TextView) this.viewOrClick, displayPlayName);
                    ((SimpleTagImageView) this.sideView).setVisibility(tagVisibility);
                    this.textView.setVisibility(visibility);
                    TextBinder.setText(this.textView, artist);
                    TextBinder.setText((TextView) this.itemOrText, title);
                }
                return;
            }

            case 0:
                /**
                 * Variable id 2 is the only one accepted here: the item goes into itemOrText, bit
                 * 1 marks it dirty, listeners for id 2 are notified and a rebind is scheduled.
                 */
                if (2 == variableId) {
                    this.itemOrText = (Knowledge) variable;
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                } else {
                    // Any other id reports false, so the caller knows the variable was not
                    // handled.
                    handled = false;
                }
                return handled;

            default:
                /**
                 * Same as the knowledge case, except that the opera is stored in viewOrOpera,
                 * which this layout leaves free of views.
                 */
                if (2 == variableId) {
                    this.viewOrOpera = (Opera) variable;
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    notifyPropertyChanged(2);
                    requestRebind();
                } else {
                    handled = false;
                }
                return handled;
