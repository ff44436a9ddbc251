/*
 * Typed lookups of activity_af_guide views; every property read calls findViewById again, so no
 * view reference is cached.
 */
package kotlinx.android.synthetic.main.activity_af_guide

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.container: ViewPager get() = findViewById(R.id.container)
val Activity.tabs: TabLayout get() = findViewById(R.id.tabs)
