package com.telnovan.huangmei.mvvm.acc;

import com.telnovan.huangmei.ui.OperaActivity;

/**
 * The accompaniment screen. Only its type is in the build so far (the ad banner sizes itself by it).
 */
public class AccActivity extends OperaActivity {
}
