/*
 * Extension properties that give typed access to the fans form screen's views by id. Each read
 * calls findViewById on the activity again, with nothing cached, so a read in a loop repeats the
 * lookup every time. A read works only after setContentView with a layout that has the id; because
 * each type is non-null, a missing view makes the read throw.
 */
package kotlinx.android.synthetic.main.activity_af_fans_form

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.flipboard.bottomsheet.BottomSheetLayout
import com.telnovan.huangmei.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.bottom_sheet: BottomSheetLayout get() = findViewById(R.id.bottom_sheet)
val Activity.tv_video_upload_status: TextView get() = findViewById(R.id.tv_video_upload_status)
val Activity.iv_video: ImageView get() = findViewById(R.id.iv_video)
val Activity.pb_video_upload: ProgressBar get() = findViewById(R.id.pb_video_upload)
val Activity.btn_submit_fans_form: Button get() = findViewById(R.id.btn_submit_fans_form)
/**
 * The check boxes and text fields are looked up the same way, and each property's type must match
 * the view's class in the layout, or the read fails with a cast error.
 */
val Activity.cb_type_outdoor: CheckBox get() = findViewById(R.id.cb_type_outdoor)
val Activity.cb_type_party: CheckBox get() = findViewById(R.id.cb_type_party)
val Activity.cb_special: CheckBox get() = findViewById(R.id.cb_special)
val Activity.scroll: ScrollView get() = findViewById(R.id.scroll)
val Activity.et_show_name: EditText get() = findViewById(R.id.et_show_name)
val Activity.et_show_duration: EditText get() = findViewById(R.id.et_show_duration)
val Activity.et_performer_name: EditText get() = findViewById(R.id.et_performer_name)
val Activity.et_performer_team: EditText get() = findViewById(R.id.et_performer_team)
val Activity.et_address: EditText get() = findViewById(R.id.et_address)
val Activity.et_show_contact: EditText get() = findViewById(R.id.et_show_contact)
val Activity.et_show_phone: EditText get() = findViewById(R.id.et_show_phone)
val Activity.et_other: EditText get() = findViewById(R.id.et_other)
