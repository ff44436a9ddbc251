package com.telnovan.huangmei.mvvm.search;

import unnamed.AdActivity;

/**
 * The search screen. Only its type is in the build so far (the ad banner sizes itself by it).
 */
public class SearchActivity extends AdActivity {
}
