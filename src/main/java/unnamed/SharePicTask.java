/*
 * Carries three arguments to a worker thread and hands them to the static loadAndSendPic, so the
 * picture load runs off the thread that started the task.
 */
package unnamed;

import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.wxapi.WXShareCenter;

/** The thread body of WXShareCenter.sharePicAsync: loads the picture and sends it. */
public final class SharePicTask implements Runnable {
    public final HmPic pic;
    public final WXShareCenter center;
    public final boolean onMoment;

    public SharePicTask(HmPic pic, WXShareCenter center, boolean onMoment) {
        this.pic = pic;
        this.center = center;
        this.onMoment = onMoment;
    }

    @Override
    public void run() {
        WXShareCenter.loadAndSendPic(pic, center, onMoment);
    }
}
