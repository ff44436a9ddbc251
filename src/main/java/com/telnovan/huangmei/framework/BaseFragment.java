/*
 * Keeps its host activity as mContext from onAttach on; a host that isn't a BaseActivity makes the
 * cast throw ClassCastException.
 */
package com.telnovan.huangmei.framework;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The app's base fragment: mContext is the activity it is attached to.
 */
public class BaseFragment extends Fragment {
    public BaseActivity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (BaseActivity) context;
    }
}
