/*
 * Lists the operas whose audio is cached on the device. It scans the cache folder for .mp3 names,
 * then asks the backend for the operas with those objectIds. onOperaClick removes a file and its
 * row together, and showEmpty keeps the empty text in step with operaList after every change.
 */
package com.telnovan.huangmei.mvvm.opera;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.couplower.yu.R;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.GenericCallback;

/**
 * The operas cached on the device: each file <objectId>.mp3 of the cache folder's "operas" is shown
 * as its opera from the backend. A tap opens the opera (which plays the file); the row's delete
 * icon deletes the file after a confirmation.
 */
public class CachedOperasActivity extends BaseActivity {
    /**
     * Rows shown by adapter, filled from the backend answer and shrunk by deletions.
     */
    public final ArrayList<Opera> operaList = new ArrayList<>();
    public SimpleBrvahAdapter adapter;

    /** Where the opera objectId is cached. */
    public static File cacheFile(Context context, String objectId) {
        // The name is the objectId plus ".mp3", so the scan below gets the id back by cutting off
        // those four characters.
        return new File(new File(context.getCacheDir(), "operas"), objectId + ".mp3");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cached_operas);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.cached_operas);
        adapter = new SimpleBrvahAdapter(R.layout.item_opera_cached, operaList);
        adapter.activity = this;
        adapter.setOnItemClickListener(new GenericCallback(4, this));
        RecyclerView list = findViewById(R.id.rv_cached_operas);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        ArrayList<String> ids = new ArrayList<>();
        // Every cacheFile path has the operas folder as its parent. listFiles gives null when that
        // folder does not exist, and that is handled as no files.
        File[] files = cacheFile(this, "").getParentFile().listFiles();
        for (File file : files != null ? files : new File[0]) {
            if (file.getName().endsWith(".mp3")) {
                // For example, "abc123.mp3" yields "abc123"; files of other types are skipped.
                ids.add(file.getName().substring(0, file.getName().length() - 4));
            }
        }
        // With nothing cached, no query runs and the empty text shows at once.
        if (ids.isEmpty()) {
            showEmpty();
            return;
        }
        // A cached file whose opera is not on the backend gets no row. On error found is null and
        // the list stays empty.
        new BmobQuery<Opera>().addWhereContainedIn("objectId", ids).findObjects(new FindListener<Opera>() {
            @Override
            public void done(List<Opera> found, BmobException e) {
                if (found != null) {
                    operaList.addAll(found);
                    adapter.notifyDataSetChanged();
                }
                showEmpty();
            }
        });
    }

    private void showEmpty() {
        findViewById(R.id.tv_cached_empty).setVisibility(operaList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The row's delete icon: deletes the opera's cached file once confirmed. */
    public void onOperaClick(Opera opera) {
        new AlertDialog.Builder(this).setMessage(R.string.cached_opera_delete_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.cached_opera_delete, (dialog, which) -> {
                    // The file is removed before the row, and the empty text comes back once the
                    // last row goes.
                    cacheFile(this, opera.getObjectId()).delete();
                    operaList.remove(opera);
                    adapter.notifyDataSetChanged();
                    showEmpty();
                }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected menu item closes the screen and counts as handled.
        finish();
        return true;
    }
}
