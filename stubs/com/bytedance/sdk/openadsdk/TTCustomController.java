// A stand-in for the Pangle ad SDK's TTCustomController (com.bytedance.sdk.openadsdk), written for this project.
package com.bytedance.sdk.openadsdk;

/** Privacy switches the app hands to the SDK; subclasses override what they want to deny. */
public abstract class TTCustomController {
    public boolean isCanUseTelePhoneState() {
        return true;
    }
}
