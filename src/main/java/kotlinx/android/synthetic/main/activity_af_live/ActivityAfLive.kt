/*
 * Typed lookups for activity_af_live views; each property runs findViewById on every access and
 * keeps nothing cached.
 */
package kotlinx.android.synthetic.main.activity_af_live

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.rv_af_live: RecyclerView get() = findViewById(R.id.rv_af_live)
