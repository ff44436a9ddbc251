/*
 * Lets a user fill in a performer sign-up form, attach a sample video and store it in Bmob, either
 * as a new record or as an edit of one passed in the launching intent. onCreate picks the mode
 * from the "fans_form" extra and, when editing, copies that record into the views. A video chosen
 * from the bottom sheet or the system picker goes through loadVideoFromUri, which shows a local
 * thumbnail, uploads the file and keeps the returned address in videoUrl. submitForm checks the
 * views and writes them into form. If nobody is signed in, it opens a register/login dialog whose
 * button runs attemptRegister, and that calls submitForm again once sign-up or login succeeds.
 */
package com.telnovan.huangmei.mvvm.af.fansForm

import android.app.Activity
import android.content.Intent
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import cn.bmob.v3.listener.UpdateListener

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.flipboard.bottomsheet.commons.ImagePickerSheetView
import com.umeng.analytics.MobclickAgent
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.FileUploadListener
import com.telnovan.huangmei.utils.FileUtils
import com.telnovan.huangmei.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_af_fans_form.*
import kotlinx.android.synthetic.main.panel_register_login.view.*

import java.io.File
import unnamed.AppUtilsKt.loadImage

class AfFansFormActivity : BaseActivity() {

    companion object {
        /**
         * Passing a form opens the screen in edit mode. With null the extra is left out, so
         * onCreate stays in create mode.
         */
        fun start(ctx: Activity, form: AfFansForm? = null) {
            val intent = Intent(ctx, AfFansFormActivity::class.java)
            if (form!=null) {
                intent.putExtra("fans_form", form)
            }
            ctx.startActivity(intent)
        }
    }

    /**
     * Refreshed from the current Bmob user in onResume and replaced by the result of sign-up or
     * login in attemptRegister; submitForm copies it into form.user.
     */
    var user: User? = null
    /**
     * Both login fields are bound only when submitForm builds the login dialog, so attemptRegister
     * can run only from that dialog's button.
     */
    private lateinit var mEtPhoneNumber: EditText
    private lateinit var mEtAuthorizeCode: EditText
    /**
     * Set to 1 in onCreate only when the intent carries a form; submitForm uses it to choose
     * between save and update.
     */
    var mode: Int = 0  //0表示创建  1表示修改
    /**
     * In edit mode this is assigned from the intent extra. In create mode it is built anew on each
     * submitForm call, so it holds no value before the first call.
     */
    lateinit var form: AfFansForm
    private var dialog: AlertDialog?=null
    /**
     * Empty means no finished upload: loadVideoFromUri clears it before each upload and sets it
     * only in the success callback.
     */
    private var videoUrl: String = ""
    /**
     * Tags the system video picker launch so onActivityResult can recognise its result.
     */
    private val requestCode: Int = 2
    lateinit var loginView: View



    /**
     * Checks the dialog fields, then tries sign-up with them. If the name is taken it logs in with
     * the same credentials instead. On either success it stores the returned user and re-runs
     * submitForm.
     */
    private fun attemptRegister() {
        val phone = mEtPhoneNumber.text.toString().trim()
        if (phone.isEmpty()) {
            mEtPhoneNumber.error = "不可为空"
            mEtPhoneNumber.requestFocus()
            return
        }
        if(phone.length <3){
            mEtPhoneNumber.error = "须大于3位"
            mEtPhoneNumber.requestFocus()
            return
        }
        val pass = mEtAuthorizeCode.text.toString().trim()
        if (pass.isEmpty()) {
            mEtAuthorizeCode.error = "不可为空"
            mEtAuthorizeCode.requestFocus()
            return
        }
        // Empty input was rejected above, so this range catches 1 to 5 characters; a 6-character
        // password passes.
        if (pass.length in 1..5) {
            mEtAuthorizeCode.error = "密码至少6位"
            mEtAuthorizeCode.requestFocus()
            return
        }
        showLoading()
        user = User()
        user!!.password = pass
        user!!.username = mEtPhoneNumber.text.toString().trim()
        user!!.signUp(object : SaveListener<User>() {
            override fun done(s: User?, e: BmobException?) {
                hideLoading()
                if (e == null) {
                    ToastUtil.showSuccess(mContext, "注册成功")
                    user = s
                    submitForm()
                } else if (e.message!!.contains("already taken")) {
                    showLoading()
                    user!!.login(object : SaveListener<Any>() {
                        override fun done(ss: Any?, e: BmobException?) {
                            hideLoading()
                            if (e == null) {
                                ToastUtil.showSuccess(mContext, "登录成功")
                                user = ss as User?
                                submitForm()
                            } else {
                                user = null
                                // A login error mentioning "incorrect" is shown as a
                                // wrong-password message; any other error shows its own text.
                                ToastUtil.showError(mContext, "登录失败: ${if (e.message!!.contains("incorrect")) "密码错误" else e.message}")
                            }
                        }
                    })
                } else {
                    user = null
                    ToastUtil.showError(mContext, "注册失败请稍后重试")
                }
            }
        })

    }

    /**
     * Returns null when no installed app handles ACTION_PICK for videos. The sheet then hides its
     * picker option, and a picker tile launches nothing.
     */
    private fun createVideoPickIntent(): Intent? {
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        if (pickIntent.resolveActivity(this@AfFansFormActivity.packageManager) == null) {
            return null
        }

        return pickIntent
    }

    /**
     * Thumbnails in the sheet load through Glide with a centre crop. The picker tile starts the
     * system picker, whose result arrives in onActivityResult. A media tile's URI goes straight to
     * loadVideoFromUri.
     */
    private fun showVideoSheetFromStatus(it: AfFansFormActivity, view: View) {
        val sheetView = ImagePickerSheetView.Builder(it)
            .setMaxItems(0)
            .setShowPickerOption(createVideoPickIntent() != null)
            .setShowCameraOption(false)
            .setImageProvider { imageView, imageUri, size ->
                Glide.with(mContext)
                    .load(imageUri)
                    .apply(RequestOptions().centerCrop())
                    .into(imageView)
            }
            .setOnTileSelectedListener { tile ->
                bottom_sheet.dismissSheet()
                if (tile.isPickerTile) {
                    val pick = createVideoPickIntent()
                    if (pick != null) {
                        startActivityForResult(pick, requestCode)
                    }
                }else if(tile.isImageTile){
                    loadVideoFromUri(tile.imageUri)
                }
            }.setTitle("选择视频...").create()
        bottom_sheet.showWithSheetView(sheetView)
    }

    /**
     * Builds the same sheet as showVideoSheetFromStatus; only the view whose click opens it
     * differs.
     */
    private fun showVideoSheetFromThumbnail(it: AfFansFormActivity, view: View) {
        val sheetView = ImagePickerSheetView.Builder(it)
            .setMaxItems(0)
            .setShowPickerOption(createVideoPickIntent() != null)
            .setShowCameraOption(false)
            .setImageProvider { imageView, imageUri, size ->
                Glide.with(mContext)
                    .load(imageUri)
                    .apply(RequestOptions().centerCrop())
                    .into(imageView)
            }
            .setOnTileSelectedListener { tile ->
                bottom_sheet.dismissSheet()
                if (tile.isPickerTile) {
                    val pick = createVideoPickIntent()
                    if (pick != null) {
                        startActivityForResult(pick, requestCode)
                    }
                }else if(tile.isImageTile){
                    loadVideoFromUri(tile.imageUri)
                }

            }.setTitle("选择视频...").create()
        bottom_sheet.showWithSheetView(sheetView)
    }


    /**
     * Only a RESULT_OK result for this.requestCode that carries an Intent with a URI goes on to
     * loadVideoFromUri; a cancelled pick does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK) {
            var videoUri: Uri? = null
            if(requestCode == this.requestCode && data != null){
                videoUri = data.data
            }
            if (videoUri != null ) {
                val text: String = ">>>>>" + "$videoUri"
                System.out.print(text)
                loadVideoFromUri(videoUri)
            }
        }
    }


    /**
     * Turns the URI into a File, rejects oversized files, shows a local frame as a preview, then
     * uploads the file and records the returned address.
     */
    private fun loadVideoFromUri(videoUri:Uri?) {
        val uriStr = "$videoUri"
        // Content URIs are resolved to a file path by FileUtils.getPath. Any other URI is read as
        // a plain path, and the !! throws if it has none.
        val file = if (uriStr.startsWith("content")) {
            File(FileUtils.getPath(mContext, videoUri))
        } else {
            File(videoUri?.path!!)
        }
        // The limit is 1,000,000,000 bytes. A 1,200,000,000-byte file is refused before any
        // thumbnail or upload, while a 999,999,999-byte file goes on.
        if (file.length() > 1000000000L) {
            ToastUtil.showError(mContext, "视频文件过大，请压缩后再上传")
            return
        }
        // Clearing this first means a submit made during the upload, or after it fails, still asks
        // for a video unless cb_special is checked.
        videoUrl = ""

        val videoType = MediaStore.Images.Thumbnails.FULL_SCREEN_KIND
        // createVideoThumbnail returns null when it cannot decode the file as video, for example
        // when an image was picked.
        val thumbBitmap = ThumbnailUtils.createVideoThumbnail(file.absolutePath, videoType)

        if (thumbBitmap == null) {
            ToastUtil.showError(mContext, "选取失败,请选择其他的视频文件(非图片)")
            return
        }
        val text: String = ">>>>>>" + "${thumbBitmap.byteCount}"
        System.out.print(text)
        this@AfFansFormActivity.iv_video.setImageBitmap(thumbBitmap)
        pb_video_upload.visibility = View.VISIBLE
        tv_video_upload_status.text = "上传中..."
        // The progress bar stays visible until one of the two callbacks hides it. Only onSuccess
        // fills videoUrl.
        FileUtils.uploadFile(uploadContext(),videoUri, "huangmeixi-video", object : FileUploadListener() {
            override fun onSuccess(data: String) {
                videoUrl = data
                // Replaces the local preview with the remote frame only when loadVideoThumbnail's
                // host check passes; otherwise the local bitmap stays.
                loadVideoThumbnail()
                tv_video_upload_status.visibility = View.VISIBLE
                tv_video_upload_status.text = "上传完成"
                pb_video_upload.visibility = View.GONE
            }
            override fun onFailure() {
                ToastUtil.showError(mContext, "上传失败，请稍后重试")
                tv_video_upload_status.text = "上传失败"
                pb_video_upload.visibility = View.GONE
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // statusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(mContext, R.color.logo_blue)
        }
        setContentView(R.layout.activity_af_fans_form)
        setSupportActionBar(toolbar)
        title = "报名表"
        supportActionBar?.apply { setDisplayHomeAsUpEnabled(true) }
        // The status text and the thumbnail both open the video sheet.
        tv_video_upload_status.setOnClickListener { showVideoSheetFromStatus(this,it) }
        iv_video.setOnClickListener {  showVideoSheetFromThumbnail(this, it) }
        // A present extra switches to edit mode before any submit, so submitForm reuses this
        // object and calls update on it.
        val obj = intent.getSerializableExtra("fans_form")
        if(obj!=null){
            form = obj as AfFansForm
            mode = 1
            btn_submit_fans_form.setText("提 交 修 改")
            populateForm()
        }

    }

    /**
     * Reverses submitForm's type coding: 1 ticks outdoor, 2 ticks party, 3 ticks both. Any other
     * value leaves both unticked.
     */
    private fun populateForm() {
        when(form.performerType){
            1->cb_type_outdoor.isChecked = true
            2-> cb_type_party.isChecked = true
            3-> {
                cb_type_outdoor.isChecked = true
                cb_type_party.isChecked = true
            }
        }
        et_show_name.setText(form.showName)
        et_show_duration.setText(form.duration)
        et_performer_name.setText(form.performerName)
        et_performer_team.setText(form.performerTeam)
        et_address.setText(form.address)
        et_show_contact.setText(form.contact)
        et_show_phone.setText(form.phone)
        et_other.setText(form.other)
        // Keeping the stored URL lets an edit be submitted without uploading again.
        videoUrl = form.videoUrl
        if (form.videoUrl.isNotEmpty())
            loadVideoThumbnail()
    }

    private fun loadVideoThumbnail() {
        // Only URLs containing one of these two host markers get a thumbnail. Others leave
        // iv_video unchanged.
        if(videoUrl.contains("cdn.example") || videoUrl.contains("clouddn")) {
            // Loads the URL with the vframe/jpg/offset/5 suffix appended as the image source.
            loadImage(iv_video, "${videoUrl}?vframe/jpg/offset/5")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_fans_form, menu)
        return true
    }



    /**
     * Any item other than feedback, including the up arrow, closes the screen. Feedback also
     * records a "feedback" analytics event.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_feedback) {
            BizUtil.openFeedback(mContext,"fansform")
            MobclickAgent.onEvent(mContext, "feedback")
        } else {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }


    override fun onResume() {
        super.onResume()
        // Picks up a login made elsewhere while this screen was in the background.
        user = BmobUser.getCurrentUser(User::class.java)
    }


    /**
     * The view parameter has a default, so the method can be called directly after login as well
     * as with a view.
     */
    fun submitForm(view: View?=null) {

        // When re-run after registering, this closes the still-open, non-cancellable login dialog.
        dialog?.apply{if(isShowing) dismiss() }

        //1校验数据，创建form对象并更新  未登录收集信息要求登陆
        if(mode==0) {
            // In create mode each attempt starts from a fresh object, so values from an earlier
            // failed attempt are not reused.
            form = AfFansForm()
        }
        //演出类型
        val isOutDoor = cb_type_outdoor.isChecked
        val isParty = cb_type_party.isChecked
        if (!isOutDoor && !isParty) {
            ToastUtil.showError(mContext, "至少选择一个项目")
            this@AfFansFormActivity.scroll.smoothScrollTo(0, 0)
            return
        }
        // Ticking both boxes stores 3, outdoor alone stores 1 and party alone stores 2. The case
        // with neither ticked has already returned.
        if (isOutDoor && isParty) {
            form.performerType = 3
        } else if (isOutDoor) {
            form.performerType = 1
        } else if (isParty) {
            form.performerType = 2
        }
        //节目名
        val showName = et_show_name.text.toString().trim()
        if (showName.isEmpty()) {
            et_show_name.error = "请填写节目名称"
            et_show_name.requestFocus()
            return
        }
        form.showName = showName
        //时长
        val showDuration = et_show_duration.text.toString().trim()
        if (showDuration.isEmpty()) {
            et_show_duration.error = "请填写节目时长"
            et_show_duration.requestFocus()
            return
        }
        form.duration = showDuration
        //演出人
        val performerName = et_performer_name.text.toString().trim()
        if (performerName.isEmpty()) {
            et_performer_name.error = "请填写表演者姓名性别"
            et_performer_name.requestFocus()
            return
        }
        form.performerName = performerName
        //关联剧团
        val performerTeam = et_performer_team.text.toString().trim()
        // The team field is optional, so it may be stored empty.
        form.performerTeam = performerTeam
        //地址
        val address = et_address.text.toString().trim()
        if (address.isEmpty()) {
            et_address.error = "请填写所属地区"
            et_address.requestFocus()
            return
        }
        form.address = address
        //联系人
        val contact = et_show_contact.text.toString().trim()
        if (contact.isEmpty()) {
            et_show_contact.error = "请填写联系人"
            et_show_contact.requestFocus()
            return
        }
        form.contact = contact
        //联系电话
        val phone = et_show_phone.text.toString().trim()
        if (phone.isEmpty()) {
            et_show_phone.error = "请填写联系电话"
            et_show_phone.requestFocus()
            return
        }
        form.phone = phone


        // Ticking cb_special lets the form be sent without a video; the empty videoUrl is then
        // stored as is.
        if (videoUrl.isEmpty() && !cb_special.isChecked) {
            ToastUtil.showError(mContext, "请上传视频小样")
            iv_video.requestFocus()
            return
        }
        form.videoUrl = videoUrl

        //其他注意事项
        val showNote = et_other.text.toString().trim()
        // The notes field is optional and stored even when empty.
        form.other = showNote
        // When no one is signed in, the checked form stays in memory while the dialog collects
        // credentials. attemptRegister later re-runs this method, which reads every field from the
        // views again.
        if (BmobUser.getCurrentUser(User::class.java) == null) {
            //未登录
            loginView = mContext.layoutInflater.inflate(R.layout.panel_register_login, null)
            mEtPhoneNumber = loginView.findViewById(com.couplower.yu.R.id.et_phone_number)
            mEtAuthorizeCode = loginView.findViewById(com.couplower.yu.R.id.et_authorize_code)
            // Prefills the username with the contact phone just entered, so the user only has to
            // type a password.
            mEtPhoneNumber.setText(form.phone)
            loginView.btn_register_or_login.setOnClickListener(this::onRegisterButtonClick)
            dialog = AlertDialog.Builder(mContext).setView(loginView).setCancelable(false)
                    .setTitle("注册/登录后提交")
                    .create()
            dialog?.show()
            return
        } else {
            // user comes from onResume or from attemptRegister, not from the getCurrentUser call
            // above.
            form.user = user
            form.deviceType = "android"
            showLoading()
            if(mode == 0) {
                // A new record is saved; on success a non-cancellable dialog closes the screen
                // when confirmed.
                form.save(object : SaveListener<String>() {
                    override fun done(s: String?, e: BmobException?) {
                        hideLoading()
                        if (e == null)
                            AlertDialog.Builder(mContext).setMessage("提交成功，请耐心等待组委会反馈")
                                .setCancelable(false)
                                .setPositiveButton("好的") { _, _ ->
                                    mContext.finish()
                                }
                                .setTitle("温馨提示").show()
                        else
                            ToastUtil.showError(mContext, "提交失败请稍后重试")
                    }
                })
            }else if(mode == 1){
                // Edit mode updates the object passed in through the intent instead of creating a
                // new one.
                form.update(object : UpdateListener(){
                    override fun done(e: BmobException?) {
                        hideLoading()
                        if (e == null)
                            AlertDialog.Builder(mContext).setMessage("修改成功")
                                .setCancelable(false)
                                .setPositiveButton("好的") { _, _ ->
                                    mContext.finish()
                                }
                                .setTitle("温馨提示").show()
                        else
                            ToastUtil.showError(mContext, "修改失败请稍后重试")
                    }
                })
            }
        }


    }

    /**
     * Matches the View.OnClickListener shape so it can be passed as a method reference; the
     * clicked view is ignored.
     */
    private fun onRegisterButtonClick(view: View) {
        attemptRegister()
    }
}
