/*
 * Binds one AfSchedule to a list row and sends three click targets to a PlaceholderFragment. Each
 * setter stores its variable, ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * later takes those bits and clears them under the object lock, reads every AfSchedule getter
 * once, and writes texts and visibilities into the held views. Each optional section shows only
 * when its string is non-empty, and the search icon follows getHideSearch. Click listeners are
 * attached only on a full invalidation, which the constructor triggers, and each click reads the
 * fragment and schedule current at that moment.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.af.AfSchedule;
import unnamed.AppUtilsKt;

/**
 * Keeps a direct reference to every bound view, so binding never searches the tree. It implements
 * the click Listener so that its three OnClickListener instances call back into
 * _internalCallbackOnClick with their own source id.
 */
public class ItemAfScheduleBindingImpl extends ItemAfScheduleBinding implements com.telnovan.huangmei.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have an id but no binding expressions. Their slots 19 to 22 follow the
        // tagged views 0 to 18, giving the 23 slots that the public constructor passes to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_contact, 19);
        sViewsWithIds.put(R.id.iv_contact_title, 20);
        sViewsWithIds.put(R.id.iv_performerorg, 21);
        sViewsWithIds.put(R.id.tv_performerorg_title, 22);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.RelativeLayout mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Source id 2, set in the constructor; executeBindings attaches it to mboundView2, and
     * _internalCallbackOnClick routes it to searchSchedule.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Source id 3; it is attached to mboundView5 and routed to showMap.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Source id 1; it is attached to iconView and routed to showCover.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemAfScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 23-slot array by tag or by the
        // sViewsWithIds table. The private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ItemAfScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. None are registered, which is why
        // onFieldChange always returns false. Slots 19, 20, 21, 1 and 22 go to the base class in
        // the order it declares its views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[22]
            );
        // Bound views carried tags only as markers for mapBindings; clearing them leaves each
        // view's tag free for other uses.
        this.iconView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.RelativeLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view, so the data binding library can find the binding
        // from that view later.
        setRootTag(root);
        // These source ids must match the cases in _internalCallbackOnClick: 1 is showCover, 2 is
        // searchSchedule and 3 is showMap.
        mCallback3 = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 1);
        // Sets the full-invalidation bit. The first executeBindings then attaches the listeners
        // and writes every view, even before any variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone is enough: it lies inside
                // executeBindings' 0x6 data mask and is also its listener bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setPlaceholderFragment((com.telnovan.huangmei.mvvm.af.AFScheduleActivity.PlaceholderFragment) variable);
        }
        else if (BR.item == variableId) {
            setAfSchedule((com.telnovan.huangmei.mvvm.af.AfSchedule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 lies outside both masks that executeBindings tests, so setting only the fragment
     * rewrites no views. Clicks read mPlaceholderFragment when they fire, so the new fragment
     * still takes effect.
     */
    public void setPlaceholderFragment(@Nullable com.telnovan.huangmei.mvvm.af.AFScheduleActivity.PlaceholderFragment PlaceholderFragment) {
        this.mPlaceholderFragment = PlaceholderFragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    /**
     * Bit 0x2 lies inside the 0x6 mask, so the next pass reads every field of the new schedule
     * again. A null schedule writes null texts and hides each optional section, but leaves the
     * search icon visible because hideSearch stays false.
     */
    public void setAfSchedule(@Nullable com.telnovan.huangmei.mvvm.af.AfSchedule AfSchedule) {
        this.mSchedule = AfSchedule;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.telnovan.huangmei.mvvm.af.AFScheduleActivity.PlaceholderFragment placeholderFragment = mPlaceholderFragment;
                com.telnovan.huangmei.mvvm.af.AfSchedule afSchedule = mSchedule;
                boolean placeholderFragmentJavaLangObjectNull = false;
                placeholderFragmentJavaLangObjectNull = (placeholderFragment) != (null);
                if (placeholderFragmentJavaLangObjectNull) {
                    placeholderFragment.showCover(afSchedule);
                }
                break;
            }
            case 2: {
                com.telnovan.huangmei.mvvm.af.AFScheduleActivity.PlaceholderFragment placeholderFragment = mPlaceholderFragment;
                com.telnovan.huangmei.mvvm.af.AfSchedule afSchedule = mSchedule;
                boolean placeholderFragmentJavaLangObjectNull = false;
                placeholderFragmentJavaLangObjectNull = (placeholderFragment) != (null);
                if (placeholderFragmentJavaLangObjectNull) {
                    placeholderFragment.searchSchedule(afSchedule);
                }
                break;
            }
            case 3: {
                com.telnovan.huangmei.mvvm.af.AFScheduleActivity.PlaceholderFragment placeholderFragment = mPlaceholderFragment;
                com.telnovan.huangmei.mvvm.af.AfSchedule afSchedule = mSchedule;
                boolean placeholderFragmentJavaLangObjectNull = false;
                placeholderFragmentJavaLangObjectNull = (placeholderFragment) != (null);
                if (placeholderFragmentJavaLangObjectNull) {
                    placeholderFragment.showMap(afSchedule);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying the bits and clearing them under the lock means a setter that runs during this
        // pass sets fresh bits and causes another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AfSchedule afSchedule = mSchedule;
        String afScheduleCover = null;
        String afScheduleCompetentOrg = null;
        String afScheduleResponsibleOrg = null;
        String afScheduleContact = null;
        String afSchedulePerformerOrg = null;
        String afScheduleContent = null;
        String afScheduleTitle = null;
        String afScheduleLocation = null;
        String afScheduleTime = null;
        // Zero equals View.VISIBLE. These defaults are never applied as they stand, because the
        // same 0x6 test that guards their use below overwrites them.
        int coverVisibility = 0;
        int competentOrgVisibility = 0;
        int responsibleOrgVisibility = 0;
        int contactVisibility = 0;
        int performerOrgVisibility = 0;
        int searchVisibility = 0;
        int locationPointsVisibility = 0;
        int timeVisibility = 0;

        // 0x6 covers a schedule change (0x2) and a full invalidation (0x4). A fragment change
        // alone (0x1) skips every read.
        if ((dirtyFlags & 0x6L) != 0) {
            boolean afScheduleHideSearch = false;
            String afScheduleLocationPoints = null;
            // With a null schedule every string stays null and hideSearch stays false.
            if (afSchedule != null) {
                afScheduleContact = afSchedule.getContact();
                afScheduleCover = afSchedule.getCover();
                afScheduleCompetentOrg = afSchedule.getCompetentOrg();
                afSchedulePerformerOrg = afSchedule.getPerformerOrg();
                afScheduleTitle = afSchedule.getTitle();
                afScheduleLocation = afSchedule.getLocation();
                afScheduleHideSearch = afSchedule.getHideSearch();
                afScheduleTime = afSchedule.getTime();
                afScheduleResponsibleOrg = afSchedule.getResponsibleOrg();
                afScheduleLocationPoints = afSchedule.getLocationPoints();
                afScheduleContent = afSchedule.getContent();
            }
            // branch flags; they are not read afterwards
            dirtyFlags |= afScheduleHideSearch ? 0x40L : 0x20L;

            // Null and zero length both count as absent. For example, a one-character contact
            // gives length 1 > 0, so hasContact is true and its row is VISIBLE; a null contact
            // gives 0 and GONE.
            boolean hasContact = (afScheduleContact != null ? afScheduleContact.length() : 0) > 0;
            boolean hasCover = (afScheduleCover != null ? afScheduleCover.length() : 0) > 0;
            boolean hasCompetentOrg = (afScheduleCompetentOrg != null ? afScheduleCompetentOrg.length() : 0) > 0;
            boolean hasPerformerOrg = (afSchedulePerformerOrg != null ? afSchedulePerformerOrg.length() : 0) > 0;
            boolean hasTime = (afScheduleTime != null ? afScheduleTime.length() : 0) > 0;
            boolean hasResponsibleOrg = (afScheduleResponsibleOrg != null ? afScheduleResponsibleOrg.length() : 0) > 0;
            boolean hasLocationPoints = (afScheduleLocationPoints != null ? afScheduleLocationPoints.length() : 0) > 0;

            // This test is inverted compared with the others: true hides the search icon.
            searchVisibility = afScheduleHideSearch ? View.GONE : View.VISIBLE;

            dirtyFlags |= hasContact ? 0x40000L : 0x20000L;
            dirtyFlags |= hasCover ? 0x10000L : 0x8000L;
            dirtyFlags |= hasCompetentOrg ? 0x4000L : 0x2000L;
            dirtyFlags |= hasPerformerOrg ? 0x1000L : 0x800L;
            dirtyFlags |= hasTime ? 0x400L : 0x200L;
            dirtyFlags |= hasResponsibleOrg ? 0x10L : 0x8L;
            dirtyFlags |= hasLocationPoints ? 0x100L : 0x80L;

            // Each visibility goes to a container view, not to the TextView that holds the string.
            // A missing value therefore hides the whole container around its text.
            performerOrgVisibility = hasPerformerOrg ? View.VISIBLE : View.GONE;
            timeVisibility = hasTime ? View.VISIBLE : View.GONE;
            responsibleOrgVisibility = hasResponsibleOrg ? View.VISIBLE : View.GONE;
            contactVisibility = hasContact ? View.VISIBLE : View.GONE;
            coverVisibility = hasCover ? View.VISIBLE : View.GONE;
            locationPointsVisibility = hasLocationPoints ? View.VISIBLE : View.GONE;
            competentOrgVisibility = hasCompetentOrg ? View.VISIBLE : View.GONE;
        }
        // Listeners are attached only on a full invalidation. They need no update when variables
        // change, because each callback looks up the fragment and schedule itself.
        if ((dirtyFlags & 0x4L) != 0) {
            this.iconView.setOnClickListener(mCallback2);
            this.mboundView2.setOnClickListener(mCallback3);
            this.mboundView5.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The cover string goes to AppUtilsKt.loadImage as it is, null included. The view's
            // visibility is set on the next line from the same string.
            AppUtilsKt.loadImage(this.iconView, afScheduleCover);
            this.iconView.setVisibility(coverVisibility);
            this.mboundView10.setVisibility(competentOrgVisibility);
            TextViewBindingAdapter.setText(this.mboundView11, afScheduleCompetentOrg);
            this.mboundView12.setVisibility(responsibleOrgVisibility);
            TextViewBindingAdapter.setText(this.mboundView13, afScheduleResponsibleOrg);
            this.mboundView14.setVisibility(contactVisibility);
            TextViewBindingAdapter.setText(this.mboundView15, afScheduleContact);
            this.mboundView16.setVisibility(performerOrgVisibility);
            TextViewBindingAdapter.setText(this.mboundView17, afSchedulePerformerOrg);
            // Content, title and location have no visibility rule; they are always written, null
            // included.
            TextViewBindingAdapter.setText(this.mboundView18, afScheduleContent);
            TextViewBindingAdapter.setText(this.mboundView3, afScheduleTitle);
            this.mboundView4.setVisibility(searchVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, afScheduleLocation);
            // mboundView7 follows getLocationPoints, while mboundView6 shows getLocation. The two
            // are judged separately.
            this.mboundView7.setVisibility(locationPointsVisibility);
            this.mboundView8.setVisibility(timeVisibility);
            TextViewBindingAdapter.setText(this.mboundView9, afScheduleTime);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x4 before
     * any binding runs. Bits from 0x8 upward are only ever ORed into executeBindings' local copy.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): placeholderFragment
        flag 1 (0x2L): afSchedule
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
