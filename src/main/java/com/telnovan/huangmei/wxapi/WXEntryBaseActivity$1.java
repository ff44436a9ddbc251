package com.telnovan.huangmei.wxapi;

import cn.bmob.v3.BmobUser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;

class WXEntryBaseActivity$1 implements Callback {

    final WXEntryBaseActivity activity;

    public WXEntryBaseActivity$1(WXEntryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.hideLoading();
        AppUtils.postToExecutor(activity.ctx, "\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        activity.finish();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {

        String res = response.body().string();
        String accessToken = null;
        String openId = null;
        String expires_in = null;
        try {
            JSONObject data = new JSONObject(res);
            accessToken = data.getString("access_token");
            openId = data.getString("openid");
            expires_in = data.getString("expires_in");
        } catch (JSONException e) {
            e.printStackTrace();
            if (openId == null) {
                onFailure(call, new IOException(e));
                return;
            }
        }
        if(expires_in == null || (expires_in.isEmpty()))
            expires_in="0";
        try {
            Long.parseLong(expires_in);
        } catch (NumberFormatException e) {
            expires_in = "0";
        }

        cn.bmob.v3.BmobUser.BmobThirdUserAuth authInfo =
                new cn.bmob.v3.BmobUser.BmobThirdUserAuth("weixin",accessToken,expires_in,openId);

        BmobUser.loginWithAuthData(authInfo, new  WXEntryBaseActivity$1$1(this));
    }
}
