/*
 * A Kotlin Function2 body that starts an asynchronous backend query for OnlineConfig records and
 * passes the first record to AppUtils.applyOnlineConfig for the home activity. invoke returns Unit
 * at once, and the config is applied later in the FindListener callback.
 */
package unnamed;

import com.telnovan.huangmei.mvvm.config.OnlineConfig;
import com.telnovan.huangmei.ui.HomeActivity;

import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The home screen's start-up work: reads the online config from the backend and applies it.
 */
public final class HomeStartTask implements Function2 {
    public final HomeActivity activity;

    /**
     * The continuation argument matches the Function2 call shape but is not stored.
     */
    public HomeStartTask(HomeActivity activity, Continuation continuation) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        new BmobQuery<OnlineConfig>().findObjects(new FindListener<OnlineConfig>() {
            @Override
            public void done(List<OnlineConfig> list, BmobException e) {
                // The config is applied only on success with at least one record while the
                // activity is still alive; errors, empty results and a finishing activity are
                // ignored, and records after the first are never read.
                if (e == null && list != null && !list.isEmpty() && !activity.isFinishing()) {
                    AppUtils.applyOnlineConfig(list.get(0), activity);
                }
            }
        });
        return Unit.INSTANCE;
    }
}
