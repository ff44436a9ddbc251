/*
 * Subclass of the ad SDK's TTCustomController that overrides only the telephone-state switch,
 * setting it to false; every other answer is inherited unchanged.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTCustomController;

/**
 * The privacy switches handed to the ad SDK by AdUtil.initSdk: the telephone state is never
 * offered; the other switches keep the SDK's defaults.
 */
public final class AdPrivacyController extends TTCustomController {
    @Override
    public boolean isCanUseTelePhoneState() {
        return false;
    }
}
