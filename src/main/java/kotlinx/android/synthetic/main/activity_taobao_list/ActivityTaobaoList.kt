/*
 * Typed lookups for the activity_taobao_list views, among them a search field and its lists. Every
 * access repeats findViewById, so nothing stays cached between reads, and a lookup made before the
 * content view is set finds nothing.
 */
package kotlinx.android.synthetic.main.activity_taobao_list

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.et_kw: EditText get() = findViewById(R.id.et_kw)
val Activity.iv_search_clear: ImageView get() = findViewById(R.id.iv_search_clear)
val Activity.rv_tb_keyword: RecyclerView get() = findViewById(R.id.rv_tb_keyword)
val Activity.rv_taobao_goods: RecyclerView get() = findViewById(R.id.rv_taobao_goods)
val Activity.ll_tb_list_header: LinearLayout get() = findViewById(R.id.ll_tb_list_header)
