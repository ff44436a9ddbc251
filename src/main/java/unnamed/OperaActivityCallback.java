package unnamed;

import android.view.MenuItem;
import android.view.View;

import cn.bmob.v3.exception.BmobException;

import com.couplower.yu.R;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.framework.KBaseActivity;
import com.telnovan.huangmei.ui.OperaActivity;
import com.telnovan.huangmei.wxapi.WXShareCenterKt;

import java.util.List;

public final class OperaActivityCallback implements QueryCallback, ClickHandler {

    public final OperaActivity activity;

    public OperaActivityCallback(OperaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOperasLoaded(Object data, BmobException e) {
        // Unchecked cast: data must be null or a List of Opera, or this throws ClassCastException.
        List<Opera> it = (List<Opera>) data;
        OperaActivity activity = this.activity;
        // A result that arrives after the screen is closing is dropped, so no views or adapter of
        // a dead activity are touched.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // An error, null or empty result hides the related title and leaves the current list as it
        // was.
        if (e == null && it != null && !it.isEmpty()) {
            activity.relatedOperas.clear();
            // A list with fewer than two items is added as is, without going through cj.Y.
            activity.relatedOperas.addAll(it.size() < 2 ? it :
                    cj.Y(it, new OperaComparator(activity.opera)));
            // Called after clear and addAll so the adapter redraws once with the full new list.
            activity.relatedAdapter.notifyDataSetChanged();
        } else {
            activity.findViewById(R.id.rv_related_operas_title).setVisibility(View.GONE);
        }
    }

    /**
     * Sharing items check that the target app is installed, and if not only show a message, with
     * nothing shared or logged. Each handled item logs its own label under "image_fab_menu".
     */
    public void onMenuItemSelected(MenuItem menuItem) {
        OperaActivity activity = this.activity;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_opera_share) {
            KBaseActivity kBaseActivity = activity.ctx;
            if (!WXShareCenterKt.isWeChatInstalled(kBaseActivity)) {
                AppUtils.postToExecutor(OperaActivity.shareContext(activity), "未安装微信");
                return;
            }
            int i = OperaActivity.initFlag;
            activity.shareToWeChat();
            Analytics.logEvent(OperaActivity.shareEventContext(activity), "image_fab_menu", "0");
        } else {
            if (itemId == R.id.action_opera_share_moment) {
                KBaseActivity kBaseActivity = activity.ctx;
                if (!WXShareCenterKt.isWeChatInstalled(kBaseActivity)) {
                    AppUtils.postToExecutor(OperaActivity.momentContext(activity), "未安装微信");
                    return;
                }
                int i = OperaActivity.initFlag;
                activity.shareToMoments();
                Analytics.logEvent(OperaActivity.momentEventContext(activity), "image_fab_menu", "1");
            } else if (itemId == R.id.action_opera_video) {
                int i2 = OperaActivity.initFlag;
                activity.showVideos();
                Analytics.logEvent(OperaActivity.videoEventContext(activity), "image_fab_menu", "2t");
            } else if (itemId == R.id.action_opera_ringtone) {
                AppUtils.postToExecutor(activity.ctx, "功能升级中...");
            } else if (itemId == R.id.action_opera_share_qq) {
                if (!AppInstallChecker.isQqInstalled(activity.ctx)) {
                    AppUtils.postToExecutor(OperaActivity.qqContext(activity), "未安装QQ");
                    return;
                }
                int i3 = OperaActivity.initFlag;
                activity.shareToQq();
                Analytics.logEvent(OperaActivity.qqEventContext(activity), "image_fab_menu", "4");
            } else if (itemId == R.id.action_opera_related_image) {
                AppUtils.postToExecutor(OperaActivity.relatedImageContext(activity), "请点击页面中间标题、剧目或者艺术家来搜索相关唱段、视频");
            }
        }
    }
}
