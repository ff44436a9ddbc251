package com.telnovan.huangmei.wxapi;

/** The WeChat SDK's entry screen (<package>.wxapi.WXEntryActivity): it answers sign-in here. */
public class WXEntryActivity extends WXEntryBaseActivity {
}
