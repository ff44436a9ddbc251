/*
 * Inflates one TextView tag per list item for a flow layout; the kind chosen at construction
 * decides how each item is read.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.couplower.yu.R;
import com.telnovan.huangmei.views.flowlayout.FlowLayout;
import com.telnovan.huangmei.views.flowlayout.TagAdapter;

import java.util.ArrayList;

/**
 * Tags of a TagFlowLayout naming artists, by kind: 1 the TagState list of OperasActivity's artist
 * panel (label, selected look); any other kind a list of names (ImageWallActivity's artists).
 */
public final class ArtistTagAdapter extends TagAdapter<Object> {
    public final Activity activity;
    public final int kind;

    public ArtistTagAdapter(Activity activity, ArrayList items, int kind) {
        super(items);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object item) {
        TextView tag = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_flow_tag, parent, false);
        // Kind 1 casts every item to TagState, so a list of another type fails with
        // ClassCastException. Other kinds accept any object and show its String.valueOf text, so a
        // null item shows as null.
        switch (kind) {
            case 1: {
                TagState state = (TagState) item;
                tag.setText(state.getLabel());
                tag.setSelected(state.isSelected());
                break;
            }
            default:
                tag.setText(String.valueOf(item));
                break;
        }
        return tag;
    }
}
