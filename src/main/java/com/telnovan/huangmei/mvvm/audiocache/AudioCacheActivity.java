/*
 * Lists the downloaded mp3 files in the audio directory with their sizes and lets the user clear
 * them. onCreate inflates the data-bound layout, scans the directory, builds one FileInfo per file
 * into an ItemsHolder, sorts them with NameComparator and hands the list to a SimpleBrvahAdapter.
 * The binding and the holder are stored before getBinding and getViewModel first read them. List
 * touches go to ItemTouchHandler and property changes on the holder's extra data go to
 * PropertyChangeHandler.
 */
package com.telnovan.huangmei.mvvm.audiocache;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.utils.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityClickListener;
import unnamed.AudioCacheBinding;
import unnamed.FileInfo;
import unnamed.ItemTouchHandler;
import unnamed.ItemsHolder;
import unnamed.NameComparator;
import unnamed.PropertyChangeHandler;
import unnamed.ResultsKt;

public final class AudioCacheActivity extends BaseActivity {
    public AudioCacheBinding binding;
    public ItemsHolder viewModel;
    public SimpleBrvahAdapter adapter;

    /**
     * Only asks for confirmation; the dialog can be dismissed with back or cancel, and the confirm
     * button hands the work to ActivityClickListener with this activity.
     */
    public final void clearAllFiles(View v) {
        v.getClass();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        builder.setMessage(this.getString(R.string.confirm_delete_downloaded));
        builder.setCancelable(true);
        builder.setNegativeButton(this.getString(R.string.cancel), null);
        builder.setPositiveButton(R.string.confirm, new ActivityClickListener(this, 3));
        builder.show();
    }

    /**
     * Throws when called before onCreate has set the binding.
     */
    public final AudioCacheBinding getBinding() {
        AudioCacheBinding current = this.binding;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    /**
     * Throws UninitializedPropertyAccessException when read before onCreate has stored the holder.
     */
    public final ItemsHolder getViewModel() {
        ItemsHolder current = this.viewModel;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudioCacheBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_audio_cache);
        contentBinding.getClass();
        this.binding = contentBinding;
        this.setSupportActionBar(this.getBinding().toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(this.getString(R.string.downloaded));
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ItemsHolder holder = new ItemsHolder();
        // The holder starts with an empty list, so a missing or empty directory gives an empty
        // screen rather than an error.
        holder.items = new ArrayList();
        File audioDir = FileUtils.getAudioDir();
        ArrayList names = new ArrayList();
        // listFiles gives null when the directory is missing or cannot be read, which leaves the
        // name list empty.
        File[] files = audioDir.listFiles();
        if (files != null) {
            int count = files.length;

            for(int i = 0; i < count; ++i) {
                File listed = files[i];
                if (listed.isFile()) {
                    // The extension is everything after the last dot and the match is
                    // case-sensitive: "song.mp3" gives index 5 and "mp3", while "SONG.MP3" is
                    // skipped; a name with no dot is compared in full.
                    int extensionStart = listed.getName().lastIndexOf(".") + 1;
                    String name = listed.getName();
                    name.getClass();
                    String extension = name.substring(extensionStart);
                    if ("mp3".equals(extension)) {
                        name = listed.getName();
                        name.getClass();
                        names.add(name);
                    }
                }
            }
        }

        for (Object entry : names) {
            String s = (String) entry;
            FileInfo info = new FileInfo();
            String name = s.toString();
            name.getClass();
            info.name = name;
            File file = new File(FileUtils.getAudioFilePath(s));
            long length;
            // A failed size lookup is logged and shown as zero instead of stopping the scan.
            try {
                if (file.isDirectory()) {
                    length = ResultsKt.getDirectorySize(file);
                } else {
                    length = ResultsKt.getFileSize(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("\u83b7\u53d6\u6587\u4ef6\u5927\u5c0f", "\u83b7\u53d6\u5931\u8d25!");
                length = 0L;
            }
            // human-readable size with B/KB/MB/GB units
            NumberFormat format = new DecimalFormat("#.00");
            // Each step divides by the next power of 1024 and keeps two decimals: 1536 bytes is
            // under 1048576, so 1536 / 1024.0 = 1.5 shows as "1.50KB", and 500 bytes shows as
            // "500.00B".
            info.formattedSize = length == 0L ? "0B"
                    : length < 1024L ? format.format((double) length) + "B"
                    : length < 1048576L ? format.format(length / 1024.0) + "KB"
                    : length < 1073741824L ? format.format(length / 1.048576E06) + "MB" : format.format(length / 1.073741824E09) + "GB";
            // size holds the raw byte count of the file, kept apart from the display string.
            info.size = ResultsKt.getFileSize(new File(FileUtils.getAudioFilePath(s)));
            holder.items.add(info);
        }

        final ArrayList list = holder.items;
        // Sorting is skipped for zero or one entry, where the order cannot change.
        if (list.size() > 1) {
            Collections.sort(list, new NameComparator(0));
        }

        holder.extra = new unnamed.ExtraData();
        this.viewModel = holder;
        this.adapter = new SimpleBrvahAdapter(R.layout.item_audio_cached, this.getViewModel().items);
        this.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView recyclerView = this.getBinding().recyclerView;
        SimpleBrvahAdapter cacheAdapter = this.adapter;
        if (cacheAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        recyclerView.setAdapter(cacheAdapter);

        this.getBinding().recyclerView.addOnItemTouchListener(new ItemTouchHandler(1, this));
        this.getViewModel().extra.addOnPropertyChangedCallback(new PropertyChangeHandler(1, this));
    }

    /**
     * Every selection, including the up arrow enabled in onCreate, finishes the activity before
     * the item reaches the base class.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        this.finish();
        return super.onOptionsItemSelected(item);
    }
}
