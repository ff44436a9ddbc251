/*
 * Shows the image list passed in the "image_list" extra as a two-column grid, with each cell sized
 * to half the screen width less a small gap.
 */
package com.telnovan.huangmei.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.image.SimpleWallAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.ContextUtils;

public final class ImageListActivity extends BaseActivity {

	public ArrayList images = new ArrayList();

	public SimpleWallAdapter adapter;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_list);
		Serializable extra = getIntent().getSerializableExtra("image_list");
		if (extra != null && (extra instanceof ArrayList)) {
			this.images = (ArrayList) extra;
		} else {
			// finish() does not return, so the adapter below is still built over the empty default
			// list.
			finish();
		}
		SimpleWallAdapter adapter = new SimpleWallAdapter(R.layout.list_wall, this.images);
		// Screen width less 10 dp, halved: 1080 at density 3.0 gives (1080 - 30) / 2 = 525.
		adapter.itemWidth = (int) (ContextUtils.getScreenWidth(this.mContext) - ContextUtils.getDensity(this.mContext) * 10.0f) / 2;
		this.adapter = adapter;
		((RecyclerView) findViewById(R.id.rv_images)).setLayoutManager(new GridLayoutManager(this, 2));
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_images);
		recyclerView.setAdapter(this.adapter);
	}
}
