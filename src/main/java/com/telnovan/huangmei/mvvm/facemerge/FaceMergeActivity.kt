/*
 * Lets the user pick a template from a two-column grid, supply a photo from a bottom sheet, the
 * gallery or the camera, and then either merge a face into the template or identify a car or
 * flower in the photo. The photo flows from onActivityResult or a sheet tile into
 * setSelectedImage, which stores imageUri and re-runs the action chosen by mode. Heavy work is
 * handed to FaceMergeViewModel: the photo is encoded to a string in its static rawBitmapString
 * before each request. Results come back through the isLoading and isImgLoading observables and
 * the showImage callback, which open dialogs or FaceMergeResultActivity.
 */
package com.telnovan.huangmei.mvvm.facemerge

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.flipboard.bottomsheet.commons.ImagePickerSheetView
import com.github.florent37.glidepalette.GlidePalette
import com.nineoldandroids.animation.ValueAnimator
import com.nineoldandroids.view.ViewHelper
import com.umeng.analytics.MobclickAgent
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivityFaceMergeBinding
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.OnTouchScrollHideListener
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.NetworkUtils
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.wxapi.WXShareCenter
import unnamed.AppPrefs

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.activity_face_merge.*

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

@Deprecated(message = "")
class FaceMergeActivity : BaseActivity() {

    /**
     * Read during field initialisation, so cameraRequestCode is 0 + 1 = 1 and pickRequestCode is 1
     * + 1 = 2.
     */
    private var requestCodeBase = 0
    /**
     * The photo the next action works on; after a successful compression it is replaced by the
     * compressed file's path.
     */
    private var imageUri: Uri? = null
    /**
     * Set as a side effect of createImageFile before the camera starts, and read back in
     * onActivityResult because the camera result carries no URI of its own.
     */
    private var cameraUri: Uri? = null
    lateinit var viewModel: FaceMergeViewModel
    lateinit var binding: ActivityFaceMergeBinding
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * Holds the last bitmap taken from iv_publish for sharing.
     */
    private lateinit var bitmap:Bitmap
    /**
     * Selects what setSelectedImage runs once a photo is chosen: 0 calls compressAndMerge, 1
     * identifyCar, 2 identifyFlower.
     */
    private var mode = 0 //0 人物合成 1 车辆识别 2 花卉识别
    lateinit var imageCallback: FaceMergeViewModel.showImage
    private val cameraRequestCode = requestCodeBase + 1
    private val pickRequestCode = cameraRequestCode + 1
    /**
     * Starts as a colour resource id and is overwritten with a resolved colour value by
     * applyPaletteColors.
     */
    private var accentColor = R.color.huangmei_accent

    /**
     * Returns null when no installed app handles image capture, which both hides the camera tile
     * and blocks launching.
     */
    private fun createCameraIntent(): Intent? {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        return if (cameraIntent.resolveActivity(packageManager) != null) {
            cameraIntent
        } else null
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The pattern gives names such as JPEG_20240131_142501_, and createTempFile appends random
        // characters and .jpg, so two captures in the same second still get distinct files.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_${timestamp}_"
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)
        cameraUri = Uri.fromFile(imageFile)
        return imageFile
    }

    private fun createPickIntent(): Intent? {
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        return if (pickIntent.resolveActivity(packageManager) != null) {
            pickIntent
        } else null
    }

    /**
     * Does nothing when no camera app exists; on an IOException from file creation it only shows a
     * toast and no activity is started.
     */
    private fun launchCamera() {
        val cameraIntent = createCameraIntent()
        if (cameraIntent != null) {
            try {
                val imageFile = createImageFile()
                // The camera writes the full image to this file, so onActivityResult must use
                // cameraUri rather than the returned Intent.
                cameraIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(
                        imageFile
                    )
                )
                startActivityForResult(
                    cameraIntent,
                    cameraRequestCode
                )
            } catch (e: IOException) {
                showToast("Could not create imageFile for camera")
            }

        }
    }

    /**
     * Checks the template first and the photo second, so with neither set the user is only told to
     * pick a template. Without a photo the sheet opens, and the later selection re-enters here via
     * setSelectedImage because mode is 0.
     */
    private fun compressAndMerge(){
        if (viewModel.mModel.modelId.isEmpty()) {
            ToastUtil.show(mContext, "请选择图片模板!")
            return
        }
        if (imageUri != null) {
            avi.smoothToShow()
            // ignoreBy(1000) leaves small files uncompressed, and the filter excludes empty paths
            // and paths ending in .gif.
            Luban.with(mContext).load(imageUri)
                    .ignoreBy(1000).filter { text -> FaceMergeActivity.isNotGif(text) }
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(file: File) {
                            // Uri.parse on a bare absolute path gives a URI without a scheme;
                            // startFaceMerge reads this value.
                            imageUri = Uri.parse(file.absolutePath)
                            startFaceMerge()
                        }
                        override fun onError(e: Throwable) {
                            avi.smoothToHide()
                            ToastUtil.show(mContext, "图片压缩失败，请选择其他的图片")
                        }
                        override fun onStart() {}
                    }).launch()
        }else{
            ToastUtil.show(mContext, "请选择图片!")
            showSheetView()
        }
    }

    /**
     * Sets mode before checking the photo so that, if the sheet opens, the chosen image comes back
     * into this method.
     */
    private fun identifyCar(){
        mode = 1
        if (imageUri != null) {
            avi.smoothToShow()
            val bmp: String = BusinessUtil.uriToBitmapString(imageUri, mContext)
            // An empty string from uriToBitmapString is treated as a failed decode, so the spinner
            // is hidden and no request is sent.
            if (bmp == "") {
                avi.smoothToHide()
                ToastUtil.show(mContext, "解析图片出错，请更换其他的图片")
            } else {
                FaceMergeViewModel.rawBitmapString = bmp
                // The argument 1 matches mode 1; identifyFlower passes 2.
                viewModel.requestAiqqForIdentify(1)
                MobclickAgent.onEvent(mContext, "enter_face_merge_model", viewModel.mModel.modelId)
            }
        }else{
            ToastUtil.show(mContext, "请选择包含汽车的图片")
            showSheetView()
        }
    }

    private fun identifyFlower(){
        mode = 2
        if (imageUri != null) {
            avi.smoothToShow()
            val bmp: String = BusinessUtil.uriToBitmapString(imageUri, mContext)
            if (bmp == "") {
                avi.smoothToHide()
                ToastUtil.show(mContext, "解析图片出错，请更换其他的图片")
            } else {
                FaceMergeViewModel.rawBitmapString = bmp
                viewModel.requestAiqqForIdentify(2)
                MobclickAgent.onEvent(mContext, "enter_face_merge_model", viewModel.mModel.modelId)
            }
        }else{
            ToastUtil.show(mContext, "请选择包含花草的图片")
            showSheetView()
        }
    }


    /**
     * Passes null so showToast falls back to its generic error text.
     */
    private fun showDefaultError() {
        showToast(null)
    }
    private fun showToast(message: String?) {
        val finalMessage = message ?: "出错了"
        Toast.makeText(this, finalMessage, Toast.LENGTH_SHORT).show()
    }

    fun chooseImage(view:View){
        showSheetView()
    }

    fun doFaceMerge(view:View){
        mode = 0
        compressAndMerge()
    }


    /**
     * Slides the toolbar up by its own height and the image strip down by its height, moving both
     * off their edges.
     */
    private fun hideBars() {
        animateViewTo(-toolbar.height.toFloat(), toolbar)
        animateViewTo(ll_facemerge_image.height.toFloat(), ll_facemerge_image)
    }

    /**
     * Runs after compression; the spinner shown by compressAndMerge stays up until the result
     * callback or this failure path hides it.
     */
    private fun startFaceMerge() {
        val bmp: String = BusinessUtil.uriToBitmapString(imageUri, mContext)
        if (bmp == "") {
            avi.smoothToHide()
            ToastUtil.show(mContext, "解析图片出错，请更换其他的图片")
        } else {
            FaceMergeViewModel.rawBitmapString = bmp
            viewModel.requestFaceP(viewModel.mModel)
            MobclickAgent.onEvent(mContext, "enter_face_merge_model", viewModel.mModel.modelId)
        }
    }

    private fun animateViewTo(toY: Float, view: View) {
        // Exact float comparison; a view stopped mid-animation at another offset will still
        // animate.
        if (ViewHelper.getTranslationY(view) == toY) {
            // Nothing to do if the view is already there
            return
        }

        // Animates translationY from its current value over 200 ms, so repeated calls start from
        // wherever the view is.
        val animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(view), toY)
        animator.setDuration(200.toLong())
        animator.addUpdateListener { animation -> ViewHelper.setTranslationY(view, animation.animatedValue as Float) }
        animator.start()
    }

    @SuppressLint("ResourceAsColor")
    fun onModelClick(item: FaceMergeModel){
        mode = 0
        for (model in viewModel.models) {
            // Compares by modelId, so exactly the models sharing the clicked id end up checked and
            // all others are cleared.
            model.checked = (item.modelId == model.modelId)
        }
        adapter.notifyDataSetChanged()
        viewModel.mModel = item
        // The image is only preloaded: the point is the palette callback, which recolours the
        // list, toolbar and status bar.
        Glide.with(this)
                .load(item.modelUrl)
                .listener(GlidePalette.with(item.modelUrl).use(3).intoCallBack { palette -> applyPaletteColors(this, palette) })
                .preload()
        if (isToolbarHidden()) {
            showBars()
        }
    }

    private fun showBars() {
        animateViewTo(0f, toolbar)
        animateViewTo(0f, ll_facemerge_image)
    }

    private fun isToolbarHidden(): Boolean {
        // The toolbar counts as hidden only when it sits exactly one toolbar height above its
        // place, which is where hideBars leaves it.
        return ViewHelper.getTranslationY(toolbar) == -toolbar.height.toFloat()
    }

    private fun isToolbarShown(): Boolean {
        return ViewHelper.getTranslationY(toolbar) == 0f
    }

    /**
     * The gallery and camera options appear only if an app resolves the matching intent; the sheet
     * lists at most 50 recent images.
     */
    private fun showSheetView() {
        val builder = ImagePickerSheetView.Builder(this)
                .setMaxItems(50)
                .setShowPickerOption(createPickIntent() != null)
                .setShowCameraOption(createCameraIntent() != null)
                .setImageProvider { imageView, imageUri, size -> loadImage(this, imageView, imageUri, size) }
                .setOnTileSelectedListener { tile -> onImageTileSelected(this, tile) }
                .setTitle("选择图片...")
        val sheetView = builder.create()
        binding.bottomSheet.showWithSheetView(sheetView)
    }

    private fun setSelectedImage(uri: Uri?) {
        // Throws if uri is null; callers pass the checked value from onActivityResult or a tile's
        // URI.
        imageUri = uri!!
        Glide.with(mContext)
                .load(imageUri)
                .into(iv_publish)
        // Choosing a photo immediately starts the last chosen action; any other mode value only
        // displays the photo.
        when(mode){
            0 -> compressAndMerge()
            1 -> identifyCar()
            2 -> identifyFlower()
        }
    }
    private fun showIdentifyResult(){
        AlertDialog.Builder(mContext)
                .setMessage("您上传的图片中包含:${viewModel.identifyResult}")
                .setCancelable(true)
                .setTitle("识别结果")
                .show()
    }
    /**
     * Results other than RESULT_OK are ignored. For the gallery the URI comes from data.data, for
     * the camera from cameraUri set before launch; a missing URI shows the generic error.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // A local copy that shadows the field; the field is only set through setSelectedImage.
            var imageUri: Uri? = null
            if (requestCode == pickRequestCode && data != null) {
                imageUri = data.data
                if (imageUri == null) {
                    showDefaultError()
                }
            }
            if (requestCode == cameraRequestCode) {
                imageUri = cameraUri
            }
            if (imageUri != null) {
                setSelectedImage(imageUri)
            } else {
                showDefaultError()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets a transparent status bar on Lollipop and later before the content view is created.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.statusBarColor = Color.parseColor("#00ffffff")
        }
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityFaceMergeBinding>(this, R.layout.activity_face_merge)
        setSupportActionBar(toolbar)
        title = getString(R.string.opera_face_merge)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel = FaceMergeViewModel()
        binding.setViewModel(viewModel)
        // The view model keeps a reference to this activity.
        viewModel.ctx = this
        viewModel.setUpModels()
        viewModel.isLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, i: Int) {
                if (viewModel.isLoading.get()) {
                    // The full loading indicator appears only for the first page.
                    if (viewModel.currentPage == 0) {
                        showLoading()
                    }
                } else {
                    hideLoading()
                    // Each time a load finishes with fewer than 350 models, another page is
                    // requested, so the grid keeps filling in the background.
                    if (viewModel.models.size < 350) {
                        viewModel.fetchMoreModels()
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        })

        viewModel.isImgLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, i: Int) {
                // Clears the previous identification result when a request starts, so the dialog
                // at the end shows only a fresh answer.
                if (viewModel.isImgLoading.get()) {
                    viewModel.identifyResult = ""
                    avi.smoothToShow()
                } else {
                    avi.smoothToHide()
                    if (viewModel.identifyResult.isNotEmpty()) {
                        showIdentifyResult()
                    }
                }
            }
        })

        // A null result just hides the spinner; a non-null one is stored in FaceMergeResultData
        // and passed with all models and the current template to the result screen.
        imageCallback = FaceMergeViewModel.showImage { s ->
            avi.smoothToHide()
            if (s != null) {
                FaceMergeResultData.setResult(s)
                FaceMergeResultActivity.start(mContext, viewModel.models, s, viewModel.mModel)
            }
        }
        viewModel.showImage = imageCallback

        val target = object : SimpleTarget<BitmapDrawable>() {

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                ToastUtil.show(mContext, "这个图片无法操作，请选取其他的图片")
            }

            override fun onResourceReady(resource: BitmapDrawable, transition: Transition<in BitmapDrawable>?) {
                iv_publish.setImageDrawable(resource)
            }
        }
        adapter = SimpleBrvahAdapter(R.layout.item_face_merge_model, viewModel.models)
        adapter.activity = this
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // Two columns of templates.
        rv_model.layoutManager = GridLayoutManager(mContext, 2)
        rv_model.adapter = adapter
        viewModel.fetchModels()
        // Touch scrolling drives onListScrolled, which shows or hides the toolbar and image strip.
        rv_model.setOnTouchListener(OnTouchScrollHideListener { offset -> onListScrolled(this, offset) })
        // The stored value defaults to "ok", which means there is no notice; any other stored text
        // is shown as the dialog message.
        if (AppPrefs.getString("facemerge_info", "ok") != "ok") {

            AlertDialog.Builder(mContext)
                    .setMessage(AppPrefs.getString("facemerge_info", "ok"))
                    .setCancelable(true)
                    .setPositiveButton("好的") { _, _ ->
                    }
                    .setTitle("温馨提示")
                    .show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu):Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_facemerge, menu)
        return true
    }

    /**
     * Car and flower items start identification, the info item opens a dialog, and any other item,
     * including the home arrow, finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem):Boolean {
        when(item.itemId){
            R.id.action_car -> identifyCar()
            R.id.action_flower -> identifyFlower()
            R.id.action_info ->{

                AlertDialog.Builder(mContext)
                        .setMessage(if(AppPrefs.getString("facemerge_info", "ok") != "ok") AppPrefs.getString("facemerge_info") else getString(R.string.facemerge_tip))
                        .setCancelable(true).setPositiveButton("提交留言") { _, _ ->
                            val urlMap = HashMap<String, String>()
                            // Tags the feedback request with its source page.
                            urlMap["from"] = "facemerge"
                            BizUtil.openFeedback(mContext, params = urlMap)
                        }
                        .setNegativeButton("好的",null)
                        .setTitle("关于")
                        .show()
            }

            else->{
                finish()
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }


    override fun onResume() {
        super.onResume()
        // Warns without network, and on mobile data warns about traffic; it never blocks use.
        if(!NetworkUtils.isNetworkAvailable(mContext)){
            ToastUtil.show(mContext, "网络断开，请连接到网络后开始使用")
        }else if (!NetworkUtils.isWifiConnected(mContext)){
            ToastUtil.show(mContext, "尚未连接 Wifi,请尽量在连接 wifi 后使用，以免消耗手机流量")
        }
    }

    fun shareWechat(view:View){
        // Returns without sharing when iv_publish has no drawable yet.
        bitmap = iv_publish.drawable?.toBitmap() ?: return
        WXShareCenter.Companion.getInstance(mContext).shareImage(bitmap,false)
        MobclickAgent.onEvent(mContext, "enter_face_merge_share", "微信好友")
    }

    fun shareWechatMoment(view:View){
        bitmap = iv_publish.drawable?.toBitmap() ?: return
        WXShareCenter.Companion.getInstance(mContext).shareImage(bitmap,true)
        MobclickAgent.onEvent(mContext, "enter_face_merge_share", "微信朋友圈")

    }


    companion object {

        /**
         * A positive offset reveals the bars and a negative one hides them; zero leaves them as
         * they are, and each branch acts only from the opposite fully settled state.
         */
        private fun onListScrolled(activity: FaceMergeActivity, offset: Float) {
            if (offset > 0) {
                if (activity.isToolbarHidden()) {
                    activity.showBars()
                }
            } else if (offset < 0) {
                if (activity.isToolbarShown()) {
                    activity.hideBars()
                }
            }
        }

        /**
         * Grid tiles in the sheet are loaded center-cropped; size is not used.
         */
        private fun loadImage(activity: FaceMergeActivity, imageView: ImageView, imageUri: Uri, size: Int) {
            Glide.with(activity.mContext)
                    .load(imageUri)
                    .apply(RequestOptions().centerCrop())
                    .into(imageView)
        }

        private fun onImageTileSelected(activity: FaceMergeActivity, tile: ImagePickerSheetView.ImagePickerTile) {
            // The sheet is dismissed before any action so the gallery, camera or processing starts
            // with it closed.
            activity.binding.bottomSheet.dismissSheet()
            if (tile.isPickerTile()) {
                val pickIntent = activity.createPickIntent()
                if (pickIntent != null) {
                    activity.startActivityForResult(pickIntent, activity.pickRequestCode)
                }
            } else if (tile.isImageTile()) {
                activity.setSelectedImage(tile.getImageUri())
            } else if (tile.isCameraTile()) {
                activity.launchCamera()
            } else {
                activity.showDefaultError()
            }
        }

        private fun applyPaletteColors(activity: FaceMergeActivity, palette: Palette?) {
            if (palette != null) {
                // Vibrant swatch for the list background and muted swatch for the bars, each
                // falling back to the app colour when the palette lacks that swatch; a null
                // palette leaves all colours unchanged.
                activity.accentColor = palette.getVibrantColor(ContextCompat.getColor(activity.mContext, R.color.huangmei_accent))
                activity.rv_model.setBackgroundColor(activity.accentColor)
                activity.toolbar.setBackgroundColor(palette.getMutedColor(ContextCompat.getColor(activity.mContext, R.color.colorPrimary)))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.window.statusBarColor = palette.getMutedColor(ContextCompat.getColor(activity.mContext, R.color.colorPrimary))
                }
            }
        }

        private fun isNotGif(text: String): Boolean {
            // Returns false for empty paths and for any path ending in .gif in any letter case.
            return !TextUtils.isEmpty(text) && !text.lowercase().endsWith(".gif")
        }
    }
}
