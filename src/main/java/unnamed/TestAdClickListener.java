/*
 * Click listener whose fixed action code decides what a click does on the given activity: 0 and 1
 * call its two button handlers, and any other code passes an AdConfig built with 17, the activity
 * and its container view to AdUtil.loadAd.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.couplower.yu.R;
import com.telnovan.huangmei.tool.TestAdActivity;

public final class TestAdClickListener implements View.OnClickListener {
    public TestAdClickListener(TestAdActivity testAdActivity, int switchingId) {
        this.action = switchingId;
        this.activity = testAdActivity;
    }

    public final int action;

    public final TestAdActivity activity;

    @Override
    public final void onClick(View v) {
        switch(this.action) {
            case 0:
                this.activity.onFirstButtonClick();
                return;
            case 1:
                this.activity.onSecondButtonClick();
                return;
            default:
                // The container is looked up on every click, so it reflects the activity's current
                // layout.
                final ViewGroup viewGroup = this.activity.findViewById(R.id.container);
                final TestAdActivity instance = this.activity;
                final AdConfig adConfig = new AdConfig(17);
                AdUtil.loadAd(adConfig, instance, viewGroup);
        }
    }
}
