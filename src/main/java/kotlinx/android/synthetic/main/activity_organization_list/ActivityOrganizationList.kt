/*
 * Typed lookups for the activity_organization_list views, with no cached references: each access
 * calls findViewById again. The declared type decides the cast, so a property whose type doesn't
 * match the view in the layout fails when it is read.
 */
package kotlinx.android.synthetic.main.activity_organization_list

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.rv_card: RecyclerView get() = findViewById(R.id.rv_card)
val Activity.tv_country_1: TextView get() = findViewById(R.id.tv_country_1)
val Activity.tv_country_2: TextView get() = findViewById(R.id.tv_country_2)
val Activity.fl_temperature: FrameLayout get() = findViewById(R.id.fl_temperature)
val Activity.ts_temperature: TextSwitcher get() = findViewById(R.id.ts_temperature)
val Activity.iv_address_ic: ImageView get() = findViewById(R.id.iv_address_ic)
val Activity.ts_place: TextSwitcher get() = findViewById(R.id.ts_place)
val Activity.ts_clock: TextSwitcher get() = findViewById(R.id.ts_clock)
val Activity.ts_description: TextSwitcher get() = findViewById(R.id.ts_description)
val Activity.rl_map: RelativeLayout get() = findViewById(R.id.rl_map)
/**
 * ts_map is typed ImageView, unlike the other ts_ lookups, which are TextSwitcher, so callers get
 * an ImageView from it.
 */
val Activity.ts_map: ImageView get() = findViewById(R.id.ts_map)
val Activity.green_dot: View get() = findViewById(R.id.green_dot)
