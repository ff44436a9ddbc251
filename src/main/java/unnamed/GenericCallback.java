package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.couplower.yu.R;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.acc.AccActivity;
import com.telnovan.huangmei.mvvm.board.BoardListAdapter;
import com.telnovan.huangmei.mvvm.opera.CachedOperasActivity;
import com.telnovan.huangmei.ui.OperaActivity;

/**
 * One class behind many listener interfaces. kind picks the behavior, and target is cast to the
 * type that kind expects, so a mismatched pair throws ClassCastException. In the build: the item
 * clicks of AccActivity (0), of a board's operas in BoardListAdapter (3) and of
 * CachedOperasActivity (4). The parts that serve library code or screens not in the build are in
 * GenericCallbackOutOfBuild (not compiled).
 */
public final class GenericCallback implements BaseQuickAdapter.OnItemClickListener {
   public final int kind;
   public final Object target;

   public GenericCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      switch (kind) {
         case 0:
            AccActivity.onItemClicked((AccActivity)target, position);
            return;
         case 3:
            ((BoardListAdapter)target).handleItemClick(adapter, position);
            return;
         case 4: {
            CachedOperasActivity activity = (CachedOperasActivity)target;
            // position indexes operaList directly, so the list and the adapter must stay in the
            // same order.
            Opera opera = (Opera)activity.operaList.get(position);
            OperaActivity.launch(activity.getCtx(), opera.getObjectId(), opera.avatar, view.findViewById(R.id.iv_opera_cached));
            return;
         }
         default:
            return;
      }

   }
}
