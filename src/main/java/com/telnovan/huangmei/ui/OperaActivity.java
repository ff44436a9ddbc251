package com.telnovan.huangmei.ui;

import unnamed.AdActivity;

/**
 * The opera screen. Only its type is in the build so far (the ad banner sizes itself by it).
 */
public class OperaActivity extends AdActivity {
    /**
     * Opens the opera objectId ("opera_id"; "opera_avatar" is its cover URL). From an activity with
     * a sharedView (the tapped cover), the cover moves into the new screen as a shared element.
     */
    public static void launch(android.content.Context context, String objectId, String avatar, android.view.View sharedView) {
        android.content.Intent intent = new android.content.Intent(context, OperaActivity.class);
        intent.putExtra("opera_id", objectId);
        intent.putExtra("opera_avatar", avatar);
        if (context instanceof android.app.Activity && sharedView != null) {
            context.startActivity(intent, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(
                    (android.app.Activity) context, sharedView, "opera_avatar").toBundle());
        } else {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
