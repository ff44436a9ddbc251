/*
 * Wraps a view click so the shared Listener receives it together with the sourceId fixed at
 * construction, letting one binding tell its clickable views apart.
 */
package com.telnovan.huangmei.generated.callback;

/**
 * Data binding's click forwarder (generated per app by the data-binding compiler): a click on the
 * view reaches the binding with the source id.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;

    /**
     * Set once per wrapper; the binding decides which view each number belongs to.
     */
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg0);
    }
}
