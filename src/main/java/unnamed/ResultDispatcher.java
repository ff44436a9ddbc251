package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableInt;

import com.couplower.yu.R;
import com.telnovan.huangmei.entity.News;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.entity.gson.ToutiaoNewsEntity;
import com.telnovan.huangmei.mvvm.news.NewsListActivity;
import com.telnovan.huangmei.mvvm.opera.OperasActivity;
import com.telnovan.huangmei.ui.OperaActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each kind makes this one class act as a different callback, and target holds the object that
 * kind works on. Every interface method casts target to the type its kind expects, so calling a
 * method meant for another kind throws ClassCastException. In the build: kind 18, the item click of
 * OperasActivity's opera list (target = the activity), and the news Retrofit callback of
 * NewsViewModel (kind NewsViewModel.NEWS_CALLBACK = 10; onFailure/onResponse read no kind, target =
 * the view model). Library parts and the kinds of missing screens are in
 * ResultDispatcherOutOfBuild (not compiled).
 */
public final class ResultDispatcher implements OperaAdapter.OnItemClickListener, Callback {
    public final int kind;

    public Object target;

    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 18: a tap on an opera of OperasActivity's list (position indexes viewModel.operas) opens
     * that opera, its cover as the shared view. Rows that are not an Opera (feed ads mixed into
     * the list) do nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (this.kind) {
            case 18: {
                OperasActivity activity = (OperasActivity) this.target;
                ArrayList operas = activity.getViewModel().operas;
                Object item = position >= 0 && position < operas.size() ? operas.get(position) : null;
                if (item instanceof Opera) {
                    Opera opera = (Opera) item;
                    OperaActivity.launch(activity.getCtx(), opera.getObjectId(), opera.avatar, view.findViewById(R.id.iv_avatar));
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onFailure(Call call, Throwable error) {
        NewsViewModel viewModel = (NewsViewModel) this.target;
        NewsListActivity newsListActivity = viewModel.loadingAble;
        if (newsListActivity != null) {
            newsListActivity.onLoadFinished();
            // Stepping the page back means the next load requests the same page again.
            viewModel.state.set(0);
            viewModel.page--;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadingAble");
        throw null;
    }

    /**
     * State moves to 3 when the response has no items. Otherwise it goes through 2 to 0 after the
     * list is updated, or stays 0 if there was nothing to add.
     */
    @Override
    public void onResponse(Call call, Response response) {
        NewsViewModel viewModel = (NewsViewModel) this.target;
        ObservableInt state = viewModel.state;
        NewsListActivity newsListActivity = viewModel.loadingAble;
        if (newsListActivity != null) {
            newsListActivity.onLoadFinished();
            state.set(0);
            ToutiaoNewsEntity toutiaoNewsEntity = (ToutiaoNewsEntity) response.body();
            ArrayList<News> items = null;
            if ((toutiaoNewsEntity == null || toutiaoNewsEntity.data == null ? 0 : toutiaoNewsEntity.data.size()) > 0) {
                if (toutiaoNewsEntity != null) {
                    items = toutiaoNewsEntity.data;
                }
                ArrayList newsList = viewModel.newsList;
                if (items != null && items.size() != 0) {
                    ArrayList filtered = new ArrayList();
                    for (int i = 0; i < items.size(); i++) {
                        News news = items.get(i);
                        // Items with an empty abstract are dropped, as are items whose abstract
                        // contains any of the listed phrases or equals the listed value.
                        if (!TextUtils.isEmpty(news.abstractX) && !news.abstractX.contains("勿转载") && !news.abstractX.contains("版权") && !news.abstractX.contains("禁转载") && !news.abstractX.contains("止转载") && !news.abstractX.contains("记者署名文字") && !news.abstractX.contains("未经授权") && !news.abstractX.equals("dj_高清")) {
                            if (news.img_url != null && StringsKt.startsWith(news.img_url, "//", false)) {
                                news.img_url = "http:" + news.img_url;
                            }
                            filtered.add(news);
                        }
                    }
                    Collections.sort(filtered, new NewsComparator(2));
                    Iterator it = filtered.iterator();
                    while (it.hasNext()) {
                        News item = (News) it.next();
                        String datetime = item.datetime;
                        // The source time is parsed as "yyyy-MM-dd HH:mm". A parse failure leaves
                        // the label empty, and the item's datetime is cleared.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                        String label = "";
                        try {
                            Date date = simpleDateFormat.parse(datetime);
                            Calendar calendarCurrent = Calendar.getInstance();
                            calendarCurrent.setTime(date);
                            Calendar calendarInit = Calendar.getInstance();
                            calendarInit.setTime(new Date());
                            // Zeroing the hour and minute gives today's midnight as the threshold
                            // for showing only "HH:mm".
                            calendarInit.set(Calendar.HOUR_OF_DAY, 0);
                            calendarInit.set(Calendar.MINUTE, 0);
                            // Older items from the current year omit the year.
                            boolean sameYear = calendarCurrent.get(Calendar.YEAR) == calendarInit.get(Calendar.YEAR);
                            if (calendarCurrent.after(calendarInit)) {
                                label = new SimpleDateFormat("HH:mm").format(date);
                            } else {
                                // Each step moves the threshold back a day, first for yesterday's
                                // label and then for the next older one.
                                calendarInit.add(Calendar.DAY_OF_MONTH, -1);
                                if (calendarCurrent.after(calendarInit)) {
                                    label = "昨天";
                                } else {
                                    calendarInit.add(Calendar.DAY_OF_MONTH, -1);
                                    if (calendarCurrent.after(calendarInit)) {
                                        label = "前天";
                                    } else if (sameYear) {
                                        label = new SimpleDateFormat("MM-dd").format(date);
                                    } else {
                                        label = new SimpleDateFormat("yyyy-MM-dd").format(date);
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        item.datetime = label;
                    }
                    // Page 1 is a refresh, so the old list is cleared before the new items are
                    // appended.
                    if (viewModel.page == 1) {
                        newsList.clear();
                    }
                    newsList.addAll(filtered);
                    state.set(2);
                    state.set(0);
                    return;
                }
                state.set(0);
                return;
            }
            state.set(3);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadingAble");
        throw null;
    }

}
