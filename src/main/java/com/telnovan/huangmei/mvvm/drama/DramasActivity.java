package com.telnovan.huangmei.mvvm.drama;

import com.telnovan.huangmei.framework.BaseActivity;

/**
 * The classic dramas list. Only its type is in the build so far (the app's shortcut opens it).
 */
public class DramasActivity extends BaseActivity {
}
