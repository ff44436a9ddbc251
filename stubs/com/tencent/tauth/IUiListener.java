// Stand-in for the QQ open SDK's result listener (com.tencent.tauth.IUiListener), written for this
// project: the SDK is not served, and the app passes none (it only names the type).
package com.tencent.tauth;

/**
 * Empty, unlike the SDK's, which declares onComplete, onError and onCancel.
 */
public interface IUiListener {
}
