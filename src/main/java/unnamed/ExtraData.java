package unnamed;

import androidx.databinding.BaseObservable;

/**
 * AudioCacheActivity's observable: a change tells the screen its files changed.
 */
public final class ExtraData extends BaseObservable {
}
