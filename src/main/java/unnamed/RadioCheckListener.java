package unnamed;

import android.widget.RadioGroup;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.image.ImagePublishActivity;
import com.telnovan.huangmei.ui.FilterListFragment;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public RadioCheckListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.kind) {
            case 0:
                ImagePublishActivity imagePublishActivity = (ImagePublishActivity) this.target;
                int publishFlag = ImagePublishActivity.initFlag;
                imagePublishActivity.viewModel.anonymous.set(checkedId == R.id.rb_anonymous_yes);
                return;
            case 1:
                ImagePublishActivity imagePublishActivity2 = (ImagePublishActivity) this.target;
                int publishFlag2 = ImagePublishActivity.initFlag;
                imagePublishActivity2.onRadioChecked(checkedId);
                return;
            default:
                FilterListFragment fragment = (FilterListFragment) this.target;
                // The list scrolls back to the top. rb_0 selects sort 0 and any other button
                // selects 1.
                fragment.listView.k0(0);
                if (checkedId == R.id.rb_0) {
                    fragment.sortType = 0;
                } else {
                    fragment.sortType = 1;
                }
                // page is static, so it is reset to 1 before reloading to start from the first
                // page.
                FilterListFragment.page = 1;
                fragment.refreshLayout.setRefreshing(true);
                fragment.loadData();
                return;
        }
    }
}
