/*
 * Builds one card per knowledge item, reusing the convert view only when it is a CardView. The
 * card shows either a background image or a plain colour, an optional link, optional tags and the
 * content text; the link and tags get KnowledgeClickListener instances tagged 0 and 1.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.nlg.Knowledge;

import java.util.List;

public final class KnowledgeCardAdapter extends CardListAdapter {

    public KnowledgeCardAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CardView view2;
        // A convert view of any other type, or null, leads to inflating a fresh card.
        CardView convertView1 = convertView instanceof CardView ? (CardView) convertView : null;
        if (convertView1 == null) {
            View view = inflater.inflate(R.layout.item_tinder_nlg, parent, false);
            view2 = (CardView) view;
        } else {
            view2 = convertView1;
        }

        Knowledge k = (Knowledge) items.get(position);

        // A non-blank image loads into the background view; otherwise the card colour comes from
        // the item. The mask visibility chosen here is always overwritten later by the content
        // branch.
        if (!StringMatch.isBlank(k.getImage())) {
            View iv_nlg_bg = view2.findViewById(R.id.iv_nlg_bg);
            AppUtilsKt.loadImageWithDefaults((ImageView) iv_nlg_bg, k.getImage(), 0, null, 30);
            view2.findViewById(R.id.v_mask).setVisibility(View.VISIBLE);
        } else {
            view2.setCardBackgroundColor(k.getBackgroundColor());
            view2.findViewById(R.id.v_mask).setVisibility(View.GONE);
        }

        TextView tv_link = (TextView) view2.findViewById(R.id.tv_link);
        if (tv_link != null) {
            // The link shows only for a non-blank web URL, but its listener is attached either
            // way.
            if (!StringMatch.isBlank(k.getWebUrl())) tv_link.setVisibility(View.VISIBLE);
            else tv_link.setVisibility(View.GONE);
            tv_link.setOnClickListener(new KnowledgeClickListener(this, k, 0));
        }

        // Blank tags hide the whole tag row, so its listener then has no visible target.
        if (!StringMatch.isBlank(k.getTags())) {
            ((TextView) view2.findViewById(R.id.tv_tags)).setText(k.getTags());
            view2.findViewById(R.id.ll_tags).setOnClickListener(new KnowledgeClickListener(this, k, 1));
            view2.findViewById(R.id.ll_tags).setVisibility(View.VISIBLE);
        } else {
            view2.findViewById(R.id.ll_tags).setVisibility(View.GONE);
        }

        // Content must not be null; an empty string clears the text and hides the mask and both
        // quote images.
        if (k.getContent().length() > 0) {
            TextView tv_content = (TextView) ViewFinder.find(R.id.tv_content, view2);
            if (tv_content != null) {
                tv_content.setText(k.getContent());
                // Content longer than 100 characters drops to 18sp, so 150 characters gives 18 and
                // exactly 100 gives 21.
                if (k.getContent().length() > 100) {
                    tv_content.setTextSize(18F);
                } else {
                    tv_content.setTextSize(21F);
                }
            }

            ViewFinder.find(R.id.v_mask, view2).setVisibility(View.VISIBLE);
            ((ImageView) ViewFinder.find(R.id.iv_q_0, view2)).setVisibility(View.VISIBLE);
            ((ImageView) ViewFinder.find(R.id.iv_q_1, view2)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) ViewFinder.find(R.id.tv_content, view2)).setText("");
            ViewFinder.find(R.id.v_mask, view2).setVisibility(View.GONE);
            ((ImageView) ViewFinder.find(R.id.iv_q_0, view2)).setVisibility(View.GONE);
            ((ImageView) ViewFinder.find(R.id.iv_q_1, view2)).setVisibility(View.GONE);
        }
        return view2;
    }


}
