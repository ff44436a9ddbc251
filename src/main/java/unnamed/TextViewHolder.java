/*
 * View holder with a TextView field that starts as null, because the constructor does not look it
 * up from the view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder extends ViewHolderBase {
    public TextView textView;

    public TextViewHolder(View view) {
        super(view);
    }
}
