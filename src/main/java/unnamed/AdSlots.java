/*
 * Keeps the feed slot id in a lazy that returns its constant on the first read; the private
 * constructor leaves the class as a static holder only.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Slot ids of the feed ads shown among list rows (the feedSlotId of the companion of
 * com.telnovan.huangmei.ads.AdUtil; still a placeholder, which AdConfig.isValidCodeId rejects).
 */
public final class AdSlots {
    public static final Lazy feedSlot = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return "YOUR_FEED_SLOT_ID";
        }
    });

    private AdSlots() {
    }
}
