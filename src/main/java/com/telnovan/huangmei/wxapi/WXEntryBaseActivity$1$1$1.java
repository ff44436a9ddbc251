package com.telnovan.huangmei.wxapi;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.telnovan.huangmei.mvvm.user.LoginActivity;

import unnamed.AppUtils;

class WXEntryBaseActivity$1$1$1 extends UpdateListener {
    final WXEntryBaseActivity$1$1 parent;

    public WXEntryBaseActivity$1$1$1(WXEntryBaseActivity$1$1 listener) {
        parent = listener;
    }

    @Override
    public void done(BmobException e) {
        AppUtils.postToExecutor(parent.this$1.activity.ctx, "\u6388\u6743\u6210\u529f");

        LoginActivity.wxLoginSucceeded = true;

        parent.this$1.activity.finish();
    }
}
