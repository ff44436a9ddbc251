/*
 * Share screen that reads a link, title, cover and summary from the intent and wires three share
 * buttons to ShareClickListener variants 0, 1 and 2, each holding this activity. The WeChat rows
 * are hidden when that app is missing.
 */
package com.telnovan.huangmei.ui;

import android.os.Bundle;
import android.view.View;

import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.wxapi.WXShareCenterKt;

import kotlin.text.StringsKt;

import unnamed.ShareClickListener;

public final class SharePendingActivity extends BaseActivity {

	public String webUrl = "";

	public String webTitle = "";

	public String webCover = "";

	public String webAbs = "";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_pending);
		setTitle("分享");
		// Hides the WeChat rows when the app is not installed.
		if (!WXShareCenterKt.isWxAppInstalled(getCtx())) {
			findViewById(R.id.rv_wx).setVisibility(View.GONE);
			findViewById(R.id.rv_moment).setVisibility(View.GONE);
		}
		// Each missing extra becomes an empty string, so the four fields are never null.
		String url = getIntent().getStringExtra("web_url");
		if (url == null) url = "";
		this.webUrl = url;
		url = getIntent().getStringExtra("web_title");
		if (url == null) url = "";
		this.webTitle = url;
		url = getIntent().getStringExtra("web_cover");
		if (url == null) url = "";
		this.webCover = url;
		url = getIntent().getStringExtra("web_abs");
		if (url == null) url = "";
		this.webAbs = url;
		// An empty or whitespace-only link leaves all three buttons without listeners, so taps on
		// them do nothing.
		if (StringsKt.isBlank(this.webUrl)) {
			return;
		}
		// The three listeners differ only by their selector.
		findViewById(R.id.iv_share_wechat_friend).setOnClickListener(new ShareClickListener(this, 0));

		findViewById(R.id.iv_share_wechat_moment).setOnClickListener(new ShareClickListener(this, 1));

		findViewById(R.id.iv_share_other).setOnClickListener(new ShareClickListener(this, 2));
	}
}
