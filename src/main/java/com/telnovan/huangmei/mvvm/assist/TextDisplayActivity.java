/*
 * Displays a block of text passed in the launching intent, full screen under a transparent status
 * bar, and offers a copy action. onCreate fills the label, and copyContent, called with a View
 * argument, copies whatever the label currently shows.
 */
package com.telnovan.huangmei.mvvm.assist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppInstallChecker;
import unnamed.AppUtils;

public final class TextDisplayActivity extends BaseActivity {
    public TextView textLabel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.transparentNavigationbar();
        this.setContentView(R.layout.activity_text_display);
        View view = this.findViewById(R.id.tv_lable);
        view.getClass();
        this.textLabel = (TextView)view;
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this.mContext, R.color.transparent));
        TextView label = this.textLabel;
        if (label != null) {
            Bundle extras = this.getIntent().getExtras();
            // String.valueOf turns a missing bundle or key into the text "null"; literal
            // backslash-n pairs become real line breaks, so "a\nb" typed as four characters shows
            // on two lines.
            label.setText(String.valueOf(extras != null ? extras.get("text_content") : null).replace("\\n", "\n"));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tv_lable");
            throw null;
        }
    }

    public final void copyContent(View v) {
        v.getClass();
        // The copied_to_clipboard message is handed off before the copy itself runs.
        AppUtils.postToExecutor(this.mContext, this.getString(R.string.copied_to_clipboard));
        TextView label = this.textLabel;
        if (label != null) {
            AppInstallChecker.copyToClipboard(this, label.getText().toString());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tv_lable");
            throw null;
        }
    }
}
