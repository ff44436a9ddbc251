/*
 * Tests TaobaoListActivity's keyword search against the goods server from
 * TaobaoActivityTest.serve, which writes its data into the rule's root folder. The keywords saved
 * in AppPrefs become tags, and the activity first searches the first keyword. A tag click then
 * searches another keyword, and trySearch runs the text typed into et_kw. stop clears the base-URL
 * property and stops the server.
 */
package com.telnovan.huangmei.mvvm.shopping.taobao;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.retrofit.TbkItemApi;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class TaobaoListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @After
    public void stop() {
        System.clearProperty(TbkItemApi.BASE_URL_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void searchesTheFirstSavedKeywordThenAnotherTagThenTheTypedWords() throws Exception {
        server = TaobaoActivityTest.serve(folder.getRoot(), "YOUR_APP_SECRET");
        // The saved keywords are separated by a full-width comma. The first one, 戏服, matches
        // exactly one item.
        AppPrefs.putString("taobao_keywords", "戏服，黄梅戏");
        TaobaoListActivity activity = Robolectric.buildActivity(TaobaoListActivity.class).setup().get();
        TaobaoActivityTest.await(() -> activity.viewModel.getItems().size() == 1);
        assertEquals("戏服", activity.viewModel.getItems().get(0).getTitle());

        RecyclerView tags = activity.findViewById(R.id.rv_tb_keyword);
        tags.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 720, 100);
        // The tag at position 1 is 黄梅戏, which matches 45 items, so the first page holds 40 of
        // them.
        tags.findViewHolderForAdapterPosition(1).itemView.performClick();
        TaobaoActivityTest.await(() -> activity.viewModel.getItems().size() == 40);

        EditText et = activity.findViewById(R.id.et_kw);
        // The surrounding spaces are dropped before searching, as the expected title shows. Only
        // one title contains the phrase "黄梅戏 44".
        et.setText(" 黄梅戏 44 ");
        activity.trySearch(et);
        TaobaoActivityTest.await(() -> activity.viewModel.getItems().size() == 1);
        assertEquals("黄梅戏 44", activity.viewModel.getItems().get(0).getTitle());
    }
}
