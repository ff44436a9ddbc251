// Stand-in for flipboard bottomsheet-commons' ImagePickerSheetView (not served): the members the app calls.
package com.flipboard.bottomsheet.commons;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet with its title and, when asked for, the picker tile (the system picker). The app asks
 * for no recent-image tiles (max items 0), so none are listed.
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

        ImagePickerTile(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public boolean isPickerTile() {
            return imageUri == null;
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
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setPadding(32, 32, 32, 16);
        addView(title);
        if (builder.showPickerOption) {
            TextView picker = new TextView(builder.context);
            picker.setText("相册");
            picker.setPadding(32, 32, 32, 32);
            picker.setOnClickListener(v -> builder.listener.onTileSelected(new ImagePickerTile(null)));
            addView(picker);
        }
    }

    public static class Builder {
        final Context context;
        boolean showPickerOption;
        String title;
        OnTileSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxItems(int maxItems) {
            return this;
        }

        public Builder setShowPickerOption(boolean show) {
            showPickerOption = show;
            return this;
        }

        public Builder setShowCameraOption(boolean show) {
            return this;
        }

        public Builder setImageProvider(ImageProvider provider) {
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
