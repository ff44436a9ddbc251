/*
 * Typed lookups for the activity_face_merge views, including a loading indicator from the
 * AVLoadingIndicatorView library. Every access calls findViewById anew, so code that reads a
 * property many times pays for a lookup each time.
 */
package kotlinx.android.synthetic.main.activity_face_merge

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.wang.avi.AVLoadingIndicatorView

val Activity.avi: AVLoadingIndicatorView get() = findViewById(R.id.avi)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.ll_facemerge_image: LinearLayout get() = findViewById(R.id.ll_facemerge_image)
val Activity.iv_publish: ImageView get() = findViewById(R.id.iv_publish)
val Activity.rv_model: RecyclerView get() = findViewById(R.id.rv_model)
