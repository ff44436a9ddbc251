// Stand-in for flipboard bottomsheet-commons' ImagePickerSheetView (not served): the members the app calls.
package com.flipboard.bottomsheet.commons;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/**
 * A sheet with its title, the most recent pictures of the device's Pictures folder (at most max
 * items, newest first, each shown through the image provider with its file name) and, when asked
 * for, the picker tile (the system picker) and the camera tile.
 */
public class ImagePickerSheetView extends LinearLayout {
    public interface ImageProvider {
        void onProvideImage(ImageView imageView, Uri imageUri, int size);
    }

    public interface OnTileSelectedListener {
        void onTileSelected(ImagePickerTile tile);
    }

    public static class ImagePickerTile {
        private final Uri imageUri;
        private final boolean camera;

        ImagePickerTile(Uri imageUri) {
            this(imageUri, false);
        }

        ImagePickerTile(Uri imageUri, boolean camera) {
            this.imageUri = imageUri;
            this.camera = camera;
        }

        public boolean isPickerTile() {
            return imageUri == null && !camera;
        }

        public boolean isCameraTile() {
            return camera;
        }

        public boolean isImageTile() {
            return imageUri != null;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }

    ImagePickerSheetView(Builder builder) {
        super(builder.context);
        // Tiles are stacked in one vertical list, one picture per row, where the library lays them
        // out in a grid.
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setPadding(32, 32, 32, 16);
        addView(title);
        // Only files in the public Pictures folder are listed here, where the library queries
        // MediaStore for the device's images, so pictures kept elsewhere never appear.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles(
                f -> f.isFile() && f.getName().toLowerCase().matches(".*\\.(png|jpe?g|webp|gif)"));
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (int i = 0; i < Math.min(files.length, builder.maxItems); i++) {
                Uri uri = Uri.fromFile(files[i]);
                LinearLayout tile = new LinearLayout(builder.context);
                tile.setPadding(32, 8, 32, 8);
                ImageView image = new ImageView(builder.context);
                tile.addView(image, new LayoutParams(96, 96));
                if (builder.imageProvider != null) builder.imageProvider.onProvideImage(image, uri, 96);
                TextView name = new TextView(builder.context);
                name.setText(files[i].getName());
                name.setPadding(24, 0, 0, 0);
                tile.addView(name);
                tile.setOnClickListener(v -> builder.listener.onTileSelected(new ImagePickerTile(uri)));
                addView(tile);
            }
        }
        if (builder.showPickerOption) {
            TextView picker = new TextView(builder.context);
            picker.setText("相册");
            picker.setPadding(32, 32, 32, 32);
            picker.setOnClickListener(v -> builder.listener.onTileSelected(new ImagePickerTile(null)));
            addView(picker);
        }
        if (builder.showCameraOption) {
            TextView camera = new TextView(builder.context);
            camera.setText("拍照");
            camera.setPadding(32, 32, 32, 32);
            camera.setOnClickListener(v -> builder.listener.onTileSelected(new ImagePickerTile(null, true)));
            addView(camera);
        }
    }

    public static class Builder {
        final Context context;
        boolean showPickerOption;
        int maxItems;
        ImageProvider imageProvider;
        boolean showCameraOption;
        String title;
        OnTileSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxItems(int maxItems) {
            this.maxItems = maxItems;
            return this;
        }

        public Builder setShowPickerOption(boolean show) {
            showPickerOption = show;
            return this;
        }

        public Builder setShowCameraOption(boolean show) {
            showCameraOption = show;
            return this;
        }

        public Builder setImageProvider(ImageProvider provider) {
            imageProvider = provider;
            return this;
        }

        public Builder setOnTileSelectedListener(OnTileSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ImagePickerSheetView create() {
            return new ImagePickerSheetView(this);
        }
    }
}
