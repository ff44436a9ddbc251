package com.telnovan.huangmei.framework;

import unnamed.AdActivity;

/**
 * The web screen. Only its type is in the build so far (the ad banner sizes itself by it).
 */
public class WebActivity extends AdActivity {
}
