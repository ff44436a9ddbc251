package com.telnovan.huangmei.wxapi;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.telnovan.huangmei.framework.BaseActivity;

public class WXEntryBaseActivity extends BaseActivity implements IWXAPIEventHandler {
	private IWXAPI api;



	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

		api.handleIntent(getIntent(), this);
	}

	@Override
	public final void onReq(BaseReq req) {}

	@Override
	public final void onResp(BaseResp resp) {
		if(resp.errCode == 0) {
			if (resp instanceof SendAuth.Resp) {
				String code = ((SendAuth.Resp) resp).code;
				showLoading();
				StringBuffer buffer = new StringBuffer();
				buffer.append(System.getProperty("huangmei.wx.baseUrl", "https://api.weixin.qq.com")).append("/sns/oauth2/access_token")
						.append("?appid=").append("YOUR_WX_APP_ID")
						.append("&secret=").append("YOUR_WX_APP_SECRET")
						.append("&code=").append(code)
						.append("&grant_type=authorization_code");
				OkHttpClient client = new OkHttpClient();
				Request req = new Request.Builder().url(buffer.toString()).get().build();
				client.newCall(req).enqueue(new WXEntryBaseActivity$1(this));
			} else
				finish();
		} else
			finish();
		if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;

		}
	}


}
