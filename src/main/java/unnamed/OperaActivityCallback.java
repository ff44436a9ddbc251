/*
 * Fills OperaActivity's related-operas list from a query result and dispatches the activity's
 * share, video and other menu actions. A result with items replaces the list, sorted against the
 * current opera by OperaComparator, and the adapter is then refreshed. The share actions first
 * check that the needed app is installed, and they log an analytics event only after a share has
 * started.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.couplower.yu.R;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.ui.OperaActivity;
import com.telnovan.huangmei.wxapi.WXShareCenterKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The related-operas query callback and the menu handler of OperaActivity.
 */
public final class OperaActivityCallback extends FindListener<Opera> {

    public final OperaActivity activity;

    public OperaActivityCallback(OperaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<Opera> operas, BmobException e) {
        OperaActivity activity = this.activity;
        // This guard keeps a late result from touching the list or views of a finishing or
        // destroyed activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (e == null && operas != null && !operas.isEmpty()) {
            // Clearing first means the list holds only this result, with no items left from
            // earlier calls.
            activity.relatedOperas.clear();
            // A list with fewer than two items is added as is, without sorting.
            activity.relatedOperas.addAll(operas.size() < 2 ? operas :
                    CollectionsKt.sortedWith(operas, new OperaComparator(activity.opera)));
            activity.relatedAdapter.notifyDataSetChanged();
        } else {
            // An error, or a null or empty list, hides the related section's title view.
            activity.findViewById(R.id.rv_related_operas_title).setVisibility(View.GONE);
        }
    }

    public void onMenuItemSelected(MenuItem menuItem) {
        OperaActivity activity = this.activity;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_opera_share) {
            // Without WeChat, a notice is posted and the method returns before sharing or logging.
            if (!WXShareCenterKt.isWxAppInstalled(activity.ctx)) {
                AppUtils.postToExecutor(activity, "未安装微信");
                return;
            }
            activity.shareToWeChat();
            // Each action logs the same event name with its own value string.
            Analytics.logEvent(activity, "image_fab_menu", "0");
        } else {
            if (itemId == R.id.action_opera_share_moment) {
                if (!WXShareCenterKt.isWxAppInstalled(activity.ctx)) {
                    AppUtils.postToExecutor(activity, "未安装微信");
                    return;
                }
                activity.shareToMoments();
                Analytics.logEvent(activity, "image_fab_menu", "1");
            } else if (itemId == R.id.action_opera_video) {
                activity.showVideos();
                Analytics.logEvent(activity, "image_fab_menu", "2t");
            } else if (itemId == R.id.action_opera_ringtone) {
                // Ringtone only posts a notice, to activity.ctx rather than the activity, and logs
                // nothing.
                AppUtils.postToExecutor(activity.ctx, "功能升级中...");
            } else if (itemId == R.id.action_opera_share_qq) {
                if (!AppInstallChecker.isQqInstalled(activity.ctx)) {
                    AppUtils.postToExecutor(activity, "未安装QQ");
                    return;
                }
                activity.shareToQq();
                Analytics.logEvent(activity, "image_fab_menu", "4");
            } else if (itemId == R.id.action_opera_related_image) {
                // Related image only posts a hint. Item ids that match no branch do nothing.
                AppUtils.postToExecutor(activity, "请点击页面中间标题、剧目或者艺术家来搜索相关唱段、视频");
            }
        }
    }
}
