package com.telnovan.huangmei.mvvm.artist;

import com.telnovan.huangmei.framework.BaseActivity;

/**
 * An artist's page. Only its type is in the build so far.
 */
public class ArtistActivity extends BaseActivity {
    public static final int DEFAULT_TAB = 0;
}
