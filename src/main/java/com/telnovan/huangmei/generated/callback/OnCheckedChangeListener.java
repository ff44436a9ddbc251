/*
 * Turns a CompoundButton check change into a call on a Listener, adding the position fixed at
 * construction so one listener can tell several buttons apart.
 */
package com.telnovan.huangmei.generated.callback;

import android.widget.CompoundButton;

public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final Listener listener;
    final int position;

    public OnCheckedChangeListener(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        listener._internalCallbackOnCheckedChanged(position, button, isChecked);
    }

    public interface Listener {
        void _internalCallbackOnCheckedChanged(int position, CompoundButton view, boolean isChecked);
    }
}
