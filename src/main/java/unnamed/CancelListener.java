/*
 * Handles the negative button of the update dialog. The dialog and the version are read from
 * Kotlin Ref holders only when the button is clicked, so values stored after this listener was
 * built are still seen.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.telnovan.huangmei.mvvm.config.AppVersion;

import kotlin.jvm.internal.Ref;

/**
 * Negative button of the update dialog of AppUtils.applyOnlineConfig ("暂不更新" / "退出"):
 * dismisses the dialog; when the version is forced (forceBelowCode at or above this build's
 * version code, the button then says 退出) it also finishes the activity.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final Ref.ObjectRef versionRef;
    public final Ref.ObjectRef dialogRef;
    public final Activity activity;

    public CancelListener(Ref.ObjectRef versionRef, Ref.ObjectRef dialogRef, Activity activity) {
        this.versionRef = versionRef;
        this.dialogRef = dialogRef;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // A null dialog in its holder is skipped; dismissing and finishing happen independently.
        Dialog dialog = (Dialog) this.dialogRef.element;
        if (dialog != null) {
            dialog.dismiss();
        }
        AppVersion appVersion = (AppVersion) this.versionRef.element;
        // Example: with forceBelowCode 12, a VERSION_CODE of 10 or 12 finishes the activity, while
        // 13 only dismisses the dialog. A null version never finishes it.
        if (appVersion != null && appVersion.getForceBelowCode() >= ActivityHelper.VERSION_CODE) {
            this.activity.finish();
        }
    }
}
