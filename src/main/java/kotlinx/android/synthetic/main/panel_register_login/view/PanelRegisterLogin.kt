/*
 * A View extension: the button is found inside whichever panel view it is called on.
 */
package kotlinx.android.synthetic.main.panel_register_login.view

import android.view.View
import android.widget.Button
import com.telnovan.huangmei.R

val View.btn_register_or_login: Button get() = findViewById(R.id.btn_register_or_login)
