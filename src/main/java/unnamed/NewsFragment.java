package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.couplower.yu.R;
import com.ramotion.foldingcell.FoldingCell;

/**
 * The home screen's first tab. unfoldedCell is the folding cell that is open, which back folds.
 */
public class NewsFragment extends TabFragment {
    public FoldingCell unfoldedCell;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }
}
