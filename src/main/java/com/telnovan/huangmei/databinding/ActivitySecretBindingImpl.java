/*
 * Binds a SecretViewModel to its screen in both directions. Six observables of the model (user,
 * name, image URL, two inputs and a boolean) are registered under local ids 0 to 5. A change
 * reaches onFieldChange, sets that field's bit in mDirtyFlags and requests a rebind.
 * executeBindings then re-reads only the fields whose bits, or the model or full-refresh bits, are
 * set, and pushes the values to the views. Edits in the two text fields flow back into the model
 * through the inverse listeners, and checkbox toggles are forwarded to the model's
 * onCheckedChanged.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.couplower.yu.R;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.gather.SecretViewModel;
import com.telnovan.huangmei.generated.callback.OnCheckedChangeListener;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ActivitySecretBindingImpl extends ActivitySecretBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 7 to 12 of the bindings array, while slots 0 to 6 hold the
        // root and the views with binding expressions, which mapBindings locates by layout tag.
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(com.telnovan.huangmei.R.id.btn_analyse, 8);
        sViewsWithIds.put(com.telnovan.huangmei.R.id.cv_sns, 9);
        sViewsWithIds.put(R.id.rl_desc, 10);
        sViewsWithIds.put(com.telnovan.huangmei.R.id.progressbar, 11);
        sViewsWithIds.put(R.id.webview, 12);
    }

    /**
     * Bit layout: 0x1 user, 0x2 name, 0x4 image URL, 0x8 second input, 0x10 flag, 0x20 first
     * input, 0x40 view model replaced, 0x80 full refresh. Starting at -1 keeps hasPendingBindings
     * true until the first pass.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final AppCompatCheckBox checkBox;
    /**
     * Wraps this binding with source id 1, and toggles arrive in
     * _internalCallbackOnCheckedChanged.
     */
    @Nullable
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public ActivitySecretBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-refresh bit is set, but every block's mask includes 0x80, so all
            // fields are re-read and the text watchers and checkbox listener are installed again.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used with updateRegistration in executeBindings, so these cases
        // must stay in step with those calls: 0 user, 1 name, 2 image URL, 3 second input, 4 flag,
        // 5 first input.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUser((ObservableField<User>) object, fieldId);
            case 1 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelImageUrl((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelInput2((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelFlag((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelInput1((ObservableField<String>) object, fieldId);
        }
        // An unknown id sets no bit and needs no rebind.
        return false;
    }
    /**
     * fieldId BR._all means the whole observable changed. Each handler sets only its own bit and returns
     * true to schedule a rebind; any other fieldId is ignored.
     */
    private boolean onChangeViewModelUser(ObservableField<User> ViewModelUser, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(ObservableField<String> ViewModelImageUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInput2(ObservableField<String> ViewModelInput2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInput1(ObservableField<String> ViewModelInput1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the only variable and is also the property id notified in setViewModel; anything
        // else returns false without side effects.
        if (2 == variableId) {
            setViewModel((SecretViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SecretViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every block's mask, so a new model causes all six observables to be
            // re-read and re-registered, while the listeners guarded by 0x80 stay as they were
            // installed.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so changes that arrive during the pass mark
        // a new rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one model even if setViewModel runs meanwhile.
        SecretViewModel viewModel = mViewModel;
        User viewModelUserGet = null;
        String viewModelNameGet = null;
        String viewModelImageUrlGet = null;
        String viewModelInput2Get = null;
        String viewModelInput1Get = null;
        boolean viewModelUserIsNotNull = false;
        int viewModelUserIsNotNullViewVISIBLEViewGONE = 0;
        int viewModelFlagViewVISIBLEViewGONE = 0;

        // 0xff covers every input bit; the higher bits are set only inside this pass to record
        // which branch of a conditional was taken.
        if ((dirtyFlags & 0xffL) != 0) {

            // Worked example: the user observable fires and sets 0x1. Since 0x1 & 0xc1 is nonzero
            // but 0x1 & 0xc2 is zero, only this block runs, and only the checkbox visibility and
            // description text are updated below.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read viewModel.user
                    ObservableField<User> viewModelUser = viewModel != null ? viewModel.getUser() : null;
                    // Registers a listener on the current user observable under id 0, replacing
                    // any earlier one; a null observable just drops the registration.
                    updateRegistration(0, viewModelUser);
                    viewModelUserGet = viewModelUser != null ? viewModelUser.get() : null;
                    viewModelUserIsNotNull = viewModelUserGet != null;
                    // 0x200 marks a present user and later decides whether the label is built;
                    // 0x100 marks an absent one.
                    if(viewModelUserIsNotNull) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    // read viewModel.user != null ? View.VISIBLE : View.GONE
                    viewModelUserIsNotNullViewVISIBLEViewGONE = viewModelUserIsNotNull ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read viewModel.name
                    ObservableField<String> viewModelName = viewModel != null ? viewModel.getName() : null;
                    updateRegistration(1, viewModelName);
                    viewModelNameGet = viewModelName != null ? viewModelName.get() : null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read viewModel.imageUrl
                    ObservableField<String> viewModelImageUrl = viewModel != null ? viewModel.getImageUrl() : null;
                    updateRegistration(2, viewModelImageUrl);
                    viewModelImageUrlGet = viewModelImageUrl != null ? viewModelImageUrl.get() : null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read viewModel.input2
                    ObservableField<String> viewModelInput2 = viewModel != null ? viewModel.getInput2() : null;
                    updateRegistration(3, viewModelInput2);
                    viewModelInput2Get = viewModelInput2 != null ? viewModelInput2.get() : null;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    // read viewModel.flag
                    ObservableBoolean viewModelFlag = viewModel != null ? viewModel.getShowDesc() : null;
                    updateRegistration(4, viewModelFlag);
                    boolean viewModelFlagGet = viewModelFlag != null ? viewModelFlag.get() : false;

                    if(viewModelFlagGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }

                    // read viewModel.flag.get() ? View.VISIBLE : View.GONE
                    viewModelFlagViewVISIBLEViewGONE = viewModelFlagGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    // read viewModel.input1
                    ObservableField<String> viewModelInput1 = viewModel != null ? viewModel.getInput1() : null;
                    updateRegistration(5, viewModelInput1);
                    viewModelInput1Get = viewModelInput1 != null ? viewModelInput1.get() : null;
            }
        }

        // label with the user's display name, empty while no user is set
        String viewModelUserText = (dirtyFlags & 0x200L) != 0
                ? "\u4e0a\u4f20:" + (viewModelUserGet != null ? viewModelUserGet.getDisplayName() : null) : null;
        // Without a user the label becomes an empty string. When the user bits were not dirty the
        // value is null, but the text assignment below is then skipped by the same 0xc1 check.
        if ((dirtyFlags & 0xc1L) != 0) {
            if (!viewModelUserIsNotNull) {
                viewModelUserText = "";
            }
        }
        else {
            viewModelUserText = null;
        }

        // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so a
        // value that came from the inverse listener does not loop back.
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.etPrimary, viewModelInput1Get);
        }
        // Listeners are installed only on a full refresh, which happens once from the constructor
        // or after a later invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etPrimary, null, null, null, etPrimaryinputAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.checkBox, checkedChangeListener, null);
            TextViewBindingAdapter.setTextWatcher(this.etSecondary, null, null, null, etSecondaryinputAttrChanged);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            ImageBindingAdapter.loadImage(this.ivImage, viewModelImageUrlGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.checkBox.setVisibility(viewModelUserIsNotNullViewVISIBLEViewGONE);
            // tvDesc takes its text from the user block and its visibility from the flag block, so
            // the two are updated independently.
            TextViewBindingAdapter.setText(this.tvDesc, viewModelUserText);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.tvDesc.setVisibility(viewModelFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.tvUser, viewModelNameGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.etSecondary, viewModelInput2Get);
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        SecretViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is not checked because 1 is the only callback source. With no model the toggle
        // is dropped, and only the new checked state is passed on.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onCheckedChanged(callbackArg_1);
        }
    }
    /**
     * Called after each text change in etPrimary, as registered through setTextWatcher. It copies
     * the text into the model's first input and does nothing when the model or that observable is
     * null. The write fires local id 5, which causes a rebind whose setText finds nothing changed.
     */
    private InverseBindingListener etPrimaryinputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.input1
            //         is viewModel.input1.set((String) callbackArg_0)
            String etPrimaryGetTextString = TextViewBindingAdapter.getTextString(etPrimary);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SecretViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // read viewModel.input1 != null
                boolean viewModelInput1JavaLangObjectNull = false;
                // read viewModel.input1
                ObservableField<String> viewModelInput1 = null;
                viewModelInput1 = viewModel.getInput1();

                viewModelInput1JavaLangObjectNull = (viewModelInput1) != (null);
                if (viewModelInput1JavaLangObjectNull) {

                    viewModelInput1.set(((String) (etPrimaryGetTextString)));
                }
            }
        }
    };
    /**
     * Mirror of the listener above, for etSecondary and the second input under local id 3.
     */
    private InverseBindingListener etSecondaryinputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.input2
            //         is viewModel.input2.set((String) callbackArg_0)
            String etSecondaryGetTextString = TextViewBindingAdapter.getTextString(etSecondary);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SecretViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // read viewModel.input2 != null
                boolean viewModelInput2JavaLangObjectNull = false;
                // read viewModel.input2
                ObservableField<String> viewModelInput2 = null;
                viewModelInput2 = viewModel.getInput2();

                viewModelInput2JavaLangObjectNull = (viewModelInput2) != (null);
                if (viewModelInput2JavaLangObjectNull) {

                    viewModelInput2.set(((String) (etSecondaryGetTextString)));
                }
            }
        }
    };

    private ActivitySecretBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, ids 0 to 5, shared by onFieldChange and
        // updateRegistration. Views are cast by slot: 0 root scroll view, 1 and 4 the inputs, 2
        // image, 3 user label, 5 description, 6 checkbox, 7 to 12 found by id.
        super(bindingComponent, root, 6
            , (Button) bindings[8]
            , (CardView) bindings[9]
            , (EditText) bindings[1]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[11]
            , (LinearLayout) bindings[10]
            , (ScrollView) bindings[0]
            , (Toolbar) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (EditText) bindings[4]
            , (WebView) bindings[12]
            );
        // Clears the tags mapBindings used to find the bound views; setRootTag then attaches this
        // binding to the root.
        this.etPrimary.setTag(null);
        this.ivImage.setTag(null);
        // The base class has no checkbox field, so the checkbox is kept here.
        this.checkBox = (AppCompatCheckBox) bindings[6];
        this.checkBox.setTag(null);
        this.scrollView.setTag(null);
        this.tvDesc.setTag(null);
        this.tvUser.setTag(null);
        this.etSecondary.setTag(null);
        setRootTag(root);
            // Must exist before the full refresh installs it on the checkbox.
            this.checkedChangeListener = new OnCheckedChangeListener(this, 1);
        // Runs last so every field is assigned before the first rebind.
        invalidateAll();
    }

}
