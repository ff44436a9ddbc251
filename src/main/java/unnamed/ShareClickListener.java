/*
 * One listener class serves all three share buttons. The kind fixed at construction picks the
 * channel, and every channel reads the same page fields (title, url, cover, abstract) from the
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.telnovan.huangmei.ui.SharePendingActivity;
import com.telnovan.huangmei.wxapi.WXShareCenter;

/**
 * SharePendingActivity's share buttons, by kind: 0 the page to a WeChat friend, 1 to WeChat
 * Moments, 2 to another app through the system share sheet.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final SharePendingActivity activity;
    public final int kind;

    public ShareClickListener(SharePendingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SharePendingActivity a = this.activity;
        switch (this.kind) {
            case 0:
                // A friend share passes the page abstract. Each branch returns, so only one
                // channel fires per click.
                WXShareCenter.Companion.getInstance(a).shareWebPageToFriend(a.webTitle, a.webUrl, a.webCover, a.webAbs);
                return;
            case 1:
                // A Moments share passes an empty description in place of webAbs.
                WXShareCenter.Companion.getInstance(a).shareWebPageToMoment(a.webTitle, a.webUrl, a.webCover, "");
                return;
            // Any kind other than 0 or 1 lands here. The text extra joins title and url with one
            // space: title A and url u give "A u".
            default:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, a.webTitle);
                intent.putExtra(Intent.EXTRA_TEXT, a.webTitle + " " + a.webUrl);
                // The chooser makes the user pick the receiving app each time.
                a.startActivity(Intent.createChooser(intent, "分享"));
                return;
        }
    }
}
