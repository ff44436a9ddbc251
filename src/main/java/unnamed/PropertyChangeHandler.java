/*
 * Redraws the whole AudioCacheActivity list through notifyDataSetChanged on every change callback,
 * whatever the sender or the property id.
 */
package unnamed;

import androidx.databinding.Observable;

import com.telnovan.huangmei.mvvm.audiocache.AudioCacheActivity;

/**
 * Kind 1: AudioCacheActivity's files changed, so its list shows them again.
 */
public final class PropertyChangeHandler extends Observable.OnPropertyChangedCallback {
    public final int kind;
    public final AudioCacheActivity activity;

    public PropertyChangeHandler(int kind, AudioCacheActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        activity.adapter.notifyDataSetChanged();
    }
}
