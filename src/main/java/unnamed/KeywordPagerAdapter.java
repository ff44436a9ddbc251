/*
 * Title adapter that shows each SearchKeyword in keywords as a centred TextView with white text,
 * and lets the caller recolour a title view. The keywords list is public and has to be assigned
 * before the adapter is used.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.image.SearchKeyword;

import java.util.ArrayList;

public final class KeywordPagerAdapter extends TitleViewAdapter {
    public ArrayList keywords;

    @Override
    public final int getCount() {
        // A null keywords list throws NullPointerException here.
        return this.keywords.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions share seven view types; for example, positions 0, 7 and 14 all map to type 0.
        return position % 7;
    }

    @Override
    public final View createView(Context context, int position) {
        TextView textView = new TextView(context);
        textView.setText(((SearchKeyword) this.keywords.get(position)).displayText);
        textView.setGravity(Gravity.CENTER);
        // The white colour is applied only when a context is given.
        if (context != null) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        return textView;
    }

    @Override
    public final void setItemTextColor(int color, View view) {
        // Views that are not TextViews are left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }
}
