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

/**
 * Shows the text passed in the "text_content" extra and lets the user copy it.
 */
public final class TextDisplayActivity extends BaseActivity {
    public TextView textLabel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.transparentNavigationbar();
        this.setContentView(R.layout.activity_text_display);
        View var10000 = this.findViewById(R.id.tv_lable);
        var10000.getClass();
        this.textLabel = (TextView)var10000;
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this.mContext, R.color.transparent));
        TextView var2 = this.textLabel;
        if (var2 != null) {
            Bundle var4 = this.getIntent().getExtras();
            // String.valueOf turns missing extras or a missing key into the literal text "null".
            // Literal backslash-n pairs in the text become real line breaks.
            var2.setText(String.valueOf(var4 != null ? var4.get("text_content") : null).replace("\\n", "\n"));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tv_lable");
            throw null;
        }
    }

    /**
     * Copies the label's current text, which already has the line breaks substituted in onCreate.
     * The confirmation message is issued before the copy happens.
     */
    public final void copyContent(View v) {
        v.getClass();
        AppUtils.postToExecutor(this.mContext, this.getString(R.string.copied_to_clipboard));
        TextView var10000 = this.textLabel;
        if (var10000 != null) {
            AppInstallChecker.copyToClipboard(this, var10000.getText().toString());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tv_lable");
            throw null;
        }
    }
}
