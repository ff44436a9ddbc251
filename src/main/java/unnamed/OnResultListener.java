/*
 * Called with the palette when color extraction finishes; FacePatternClickListener ignores a null
 * palette.
 */
package unnamed;

/**
 * 颜色提取完成后的回调
 */
public interface OnResultListener {
    void onResult(ColorPalette palette);
}
