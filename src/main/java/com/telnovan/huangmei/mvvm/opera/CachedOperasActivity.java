package com.telnovan.huangmei.mvvm.opera;

import com.telnovan.huangmei.framework.BaseActivity;

/**
 * The operas cached on the device. Only its type is in the build so far.
 */
public class CachedOperasActivity extends BaseActivity {
}
