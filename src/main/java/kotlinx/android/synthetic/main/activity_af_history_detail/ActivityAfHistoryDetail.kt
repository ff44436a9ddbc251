/*
 * Typed lookups into activity_af_history_detail; each read repeats findViewById on the activity's
 * current content view.
 */
package kotlinx.android.synthetic.main.activity_af_history_detail

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.rv_af_hostory_images: RecyclerView get() = findViewById(R.id.rv_af_hostory_images)
