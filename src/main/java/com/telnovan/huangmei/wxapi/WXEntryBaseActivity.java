/*
 * Completes a WeChat OAuth login. The activity receives the SDK's response intent, trades the
 * authorization code for an access token over HTTP, logs into Bmob with that token, then updates
 * the current Bmob user and finishes. The work runs as a chain of callbacks: AccessTokenCallback,
 * then AuthLogInListener, then UserUpdateListener. Each one holds the previous one so the last can
 * still reach the activity. Every failure path hides the loading indicator, posts a message and
 * finishes, while success also sets LoginActivity.wxLoginSucceeded before finishing.
 */
package com.telnovan.huangmei.wxapi;

import android.os.Bundle;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.UpdateListener;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.user.LoginActivity;

import unnamed.AppUtils;

public class WXEntryBaseActivity extends BaseActivity implements IWXAPIEventHandler {
	private IWXAPI api;



	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

		// handleIntent parses the intent WeChat started this activity with and calls back onReq or
		// onResp on this handler, so the API must be created before this call.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public final void onReq(BaseReq req) {}

	@Override
	public final void onResp(BaseResp resp) {
		// Only a successful response (errCode 0) of the auth type continues; any other code, or a
		// successful non-auth response, finishes the activity at once.
		if(resp.errCode == 0) {
			if (resp instanceof SendAuth.Resp) {
				String code = ((SendAuth.Resp) resp).code;
				showLoading();
				StringBuffer buffer = new StringBuffer();
				// The base URL can be replaced through the system property "huangmei.wx.baseUrl";
				// the request exchanges the one-time code for an access token and openid.
				buffer.append(System.getProperty("huangmei.wx.baseUrl", "https://api.weixin.qq.com")).append("/sns/oauth2/access_token")
						.append("?appid=").append("YOUR_WX_APP_ID")
						.append("&secret=").append("YOUR_WX_APP_SECRET")
						.append("&code=").append(code)
						.append("&grant_type=authorization_code");
				OkHttpClient client = new OkHttpClient();
				Request req = new Request.Builder().url(buffer.toString()).get().build();
				// enqueue returns immediately, and the result arrives on an OkHttp worker thread,
				// with the loading indicator left showing until a callback hides it.
				client.newCall(req).enqueue(new AccessTokenCallback(this));
			} else
				finish();
		} else
			finish();
		// This type check runs after the branches above regardless of their outcome, including
		// after finish has been called.
		if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;

		}
	}

	static class AccessTokenCallback implements Callback {

		final WXEntryBaseActivity activity;

		public AccessTokenCallback(WXEntryBaseActivity activity) {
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

			// The body can be read only once, so it is kept as a string for parsing.
			String res = response.body().string();
			String accessToken = null;
			String openId = null;
			String expires_in = null;
			// getString throws on the first missing key, so parsing stops there. If only
			// access_token is missing, openId is still null and the failure path runs. If openid
			// is present but expires_in is missing, login continues with expires_in null.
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
			// Normalises expires_in so Bmob always gets a numeric string: null, "" or "abc" become
			// "0", while "7200" is kept.
			if(expires_in == null || (expires_in.isEmpty()))
				expires_in="0";
			try {
				Long.parseLong(expires_in);
			} catch (NumberFormatException e) {
				expires_in = "0";
			}

			BmobUser.BmobThirdUserAuth authInfo =
					new BmobUser.BmobThirdUserAuth("weixin",accessToken,expires_in,openId);

			// The Bmob result goes to AuthLogInListener, which keeps this callback so it can reach
			// the activity.
			BmobUser.loginWithAuthData(authInfo, new AuthLogInListener(this));
		}
	}

	static class AuthLogInListener extends LogInListener<JSONObject> {
		final AccessTokenCallback callback;

		public AuthLogInListener(AccessTokenCallback callback) {
			this.callback = callback;
		}

		@Override
		public void done(JSONObject user, BmobException e) {
			if (e != null) {
				callback.activity.hideLoading();
				AppUtils.postToExecutor(callback.activity.ctx, "\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
				callback.activity.finish();
				return;
			}
			// On a successful login, the current user is saved, and the outcome is handled by
			// UserUpdateListener.
			BmobUser.getCurrentUser(User.class).update(new UserUpdateListener(this));
		}
	}

	static class UserUpdateListener extends UpdateListener {
		final AuthLogInListener logInListener;

		public UserUpdateListener(AuthLogInListener listener) {
			logInListener = listener;
		}

		@Override
		public void done(BmobException e) {
			// This runs whether or not e is null: it posts the message, records success in
			// LoginActivity's static flag and closes the activity.
			AppUtils.postToExecutor(logInListener.callback.activity.ctx, "\u6388\u6743\u6210\u529f");

			LoginActivity.wxLoginSucceeded = true;

			logInListener.callback.activity.finish();
		}
	}
}
