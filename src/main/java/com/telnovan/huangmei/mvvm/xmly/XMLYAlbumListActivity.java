package com.telnovan.huangmei.mvvm.xmly;

import android.content.Context;
import android.content.Intent;

import com.telnovan.huangmei.framework.BaseActivity;

/**
 * The audio platform's album list for a keyword. Only its type and starter are in the build so far.
 */
public class XMLYAlbumListActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void intoActivity(Context context, String keyword) {
            context.startActivity(new Intent(context, XMLYAlbumListActivity.class).putExtra("keyword", keyword));
        }
    }
}
