/*
 * Relays radio group selections to a screen's view model by kind. Only kind 0 acts, setting the
 * anonymous flag of the image publish screen.
 */
package unnamed;

import android.widget.RadioGroup;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.image.ImagePublishActivity;

/**
 * RadioGroup listener by kind: 0 ImagePublishActivity's anonymous choice. (Kind 1 and the
 * FilterListFragment kind are out of the build: RadioCheckListenerOutOfBuild.)
 */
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
                // The flag is true only when the checked button is rb_anonymous_yes. Any other id,
                // including -1 when the group is cleared, sets it false.
                imagePublishActivity.viewModel.anonymous.set(checkedId == R.id.rb_anonymous_yes);
                return;
            default:
                return;
        }
    }
}
