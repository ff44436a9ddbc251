package com.telnovan.huangmei.wxapi;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.telnovan.huangmei.entity.User;

import org.json.JSONObject;

import unnamed.AppUtils;

class WXEntryBaseActivity$1$1 extends LogInListener<JSONObject> {
    final WXEntryBaseActivity$1 this$1;

    public WXEntryBaseActivity$1$1(WXEntryBaseActivity$1 callback) {
        this$1 = callback;
    }

    @Override
    public void done(JSONObject user, BmobException e) {
        if (e != null) {
            this$1.activity.hideLoading();
            AppUtils.postToExecutor(this$1.activity.ctx, "\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            this$1.activity.finish();
            return;
        }
        BmobUser.getCurrentUser(User.class).update(new WXEntryBaseActivity$1$1$1(this));
    }
}
