/*
 * Abstract data binding base for a screen with two text inputs, an image, a description and user
 * label, a progress bar, a web view and a toolbar, exposed as final public fields for activity
 * code. It also keeps a bindable SecretViewModel that the concrete subclass assigns in
 * setViewModel and that getViewModel returns.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.gather.SecretViewModel;

public abstract class ActivitySecretBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAnalyse;
    @NonNull
    public final EditText etPrimary;
    @NonNull
    public final EditText etSecondary;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvUser;
    @NonNull
    public final WebView webView;
    /**
     * The subclass passes each view by position, so reordering these parameters requires matching
     * changes to its casts of the bindings array.
     */
    protected ActivitySecretBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnAnalyse, CardView cvSns, EditText etPrimary, ImageView ivImage, ProgressBar progressBar, LinearLayout rlDesc, ScrollView scrollView, Toolbar toolbar, TextView tvDesc, TextView tvUser, EditText etSecondary, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAnalyse = btnAnalyse;
        this.etPrimary = etPrimary;
        this.ivImage = ivImage;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.tvDesc = tvDesc;
        this.tvUser = tvUser;
        this.etSecondary = etSecondary;
        this.webView = webView;
    }
    /**
     * Marked bindable so it can be observed as a property; the subclass notifies property id 2
     * after assigning it.
     */
    @Bindable
    protected SecretViewModel mViewModel;
    public abstract void setViewModel(@Nullable SecretViewModel viewModel);

    @Nullable
    public SecretViewModel getViewModel() {
        return mViewModel;
    }
}
