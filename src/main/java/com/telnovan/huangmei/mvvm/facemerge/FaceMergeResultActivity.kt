/*
 * Shows a face-merge result image and lets the user pick another template from a two-row
 * horizontal grid, filtered by a tag bar. onCreate reads the full template list and the chosen
 * template from the Intent and decodes the pending result string in FaceMergeResultData into a
 * bitmap. loadResultImage then combines that bitmap with an optional joined image and adds a
 * watermark. When the view model's showImage callback delivers a new result, the bitmap is
 * replaced, composed again and used to tint the image background; selectModel asks the view model
 * for such a result. FaceMergeResultData is shared static state that the share actions read and
 * onDestroy clears.
 */
package com.telnovan.huangmei.mvvm.facemerge

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.github.florent37.glidepalette.GlidePalette
import com.umeng.analytics.MobclickAgent
import com.wang.avi.AVLoadingIndicatorView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.ui.DisplayImageActivity
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.ImageUtils
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.openAppMarket
import com.telnovan.huangmei.utils.readAssetText
import com.telnovan.huangmei.wxapi.WXShareCenter
import unnamed.AppPrefs
import unnamed.ContextUtils

class FaceMergeResultActivity:
    BaseActivity() {

    /**
     * Counts the results that went through the joined-image path in this activity instance; the
     * rate prompt fires when it reaches 12.
     */
    private var imageCount = 0

    /**
     * Kept in a field as well as handed to the view model, which calls it with the file path or
     * string of a newly merged result.
     */
    private lateinit var imageCallback: FaceMergeViewModel.showImage

    lateinit var viewModel: FaceMergeViewModel

    private lateinit var tagAdapter: SimpleBrvahAdapter

    /**
     * 全部模型，进行filter时候要用到
     */
    val models = ArrayList<FaceMergeModel>()


    lateinit var adapter: SimpleBrvahAdapter

    /**
     * Filters the full template list by the tapped tag and refills viewModel.models in place, then
     * marks only the tapped tag as selected.
     */
    private var itemClickListener =
        BaseQuickAdapter.OnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, i: Int ->
            val tags = viewModel.tags ?: return@OnItemClickListener
            // An empty tag list leaves the grid unchanged, so tags[i] below is only read when tags
            // is non-empty.
            if (tags.size <= 0) return@OnItemClickListener

            val tag = tags[i]
            // Filtering always starts from the full copy in models, because viewModel.models is
            // cleared and replaced on every tap.
            val collection = models.filter {
                when {
                    tag.key == "genre" -> {
                        it.genre == tag.value
                    }

                    tag.key == "artist" -> {
                        it.artist == tag.value
                    }

                    tag.key == "tag" -> {
                        it.tag == tag.value
                    }

                    tag.key == "tag1" -> {
                        it.tag1 == tag.value
                    }

                    // The "type" tag keeps only templates that have a joined image.
                    tag.key == "type" -> {
                        !it.joinImage.isNullOrEmpty()
                    }

                    tag.key == "popular" -> {
                        true
                    }

                    // An empty key, like any unknown key, keeps every template.
                    tag.key == "" -> {
                        true
                    }

                    else -> true
                }
            }

            // For "popular", templates are sorted by playedCount, highest first, because both
            // counts are negated before comparing; only the first 20 are kept, so 35 matches show
            // 20 and 8 matches show all 8.
            val sublist = if (tag.key == "popular") {
                val popularModels = collection.sortedWith(Comparator { o1, o2 ->
                    val o1v = -o1.playedCount.toInt()
                    val o2v = -o2.playedCount.toInt()
                    return@Comparator compareValues(o1v, o2v)
                })
                popularModels.subList(0, minOf(20, popularModels.size))
            } else collection

            // The shared list is cleared and refilled rather than reassigned, and the grid then
            // jumps back to its first item.
            this@FaceMergeResultActivity.viewModel.models.clear()
            this@FaceMergeResultActivity.viewModel.models.addAll(sublist)
            this@FaceMergeResultActivity.adapter.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.rv_fm_model).scrollToPosition(0)

            // Clearing every flag before setting the tapped one keeps exactly one tag highlighted.
            tags.forEach {
                it.selected = false
            }

            tag.selected = true
            tagAdapter.notifyDataSetChanged()
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_face_merge_result)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window?.navigationBarColor = ContextCompat.getColor(this, R.color.yellow)
            }
        }

        viewModel = FaceMergeViewModel()
        viewModel.ctx = this
        // The grid is filled from this list; models below keeps its own copy of the same elements
        // for later filtering.
        viewModel.models = intent.getSerializableExtra("facemerge_viewmodels") as ArrayList<FaceMergeModel>
        models.addAll(viewModel.models)

        val serializableExtra = intent.getSerializableExtra("facemerge_model")

        // Without a valid chosen template the activity finishes before any view or callback is set
        // up.
        if (serializableExtra is FaceMergeModel) {
            viewModel.mModel = serializableExtra
        } else {
            finish()
            return
        }

        // Must run before loadResultImage, which reads FaceMergeResultData.bitmap; the source
        // string is dropped once decoded.
        FaceMergeResultData.bitmap = BusinessUtil.stringToBitmap(FaceMergeResultData.result)
        FaceMergeResultData.result = null

        loadResultImage(serializableExtra as FaceMergeModel)
        // Keeps the loading spinner in step with the view model's image-loading flag.
        viewModel.isImgLoading.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {

                if (viewModel.isImgLoading.get()) {
                    findViewById<AVLoadingIndicatorView>(R.id.avi).smoothToShow()
                } else {
                    findViewById<AVLoadingIndicatorView>(R.id.avi).smoothToHide()
                }


            }
        })

        // A null path is ignored; otherwise the new result replaces the shared bitmap and is
        // composed again for the current template.
        imageCallback = FaceMergeViewModel.showImage { filePath ->
            if (filePath == null) return@showImage
            FaceMergeResultData.bitmap = BusinessUtil.stringToBitmap(filePath)
            loadResultImage(viewModel.mModel)

            //按需要调色

            val bitmap2 = FaceMergeResultData.bitmap!!
            // The dark muted color of the new result, or black when the palette has none, becomes
            // the background behind the result image.
            Palette.from(bitmap2).generate { palette ->
                if (palette != null) {
                    findViewById<ImageView>(R.id.iv_fm_result).setBackgroundColor(palette.getDarkMutedColor(ContextCompat.getColor(mContext, R.color.black)))
                }
            }
        }
        viewModel.showImage = imageCallback

        adapter = SimpleBrvahAdapter(R.layout.item_face_merge_result_model,
                viewModel.models)
        adapter.context = this
        adapter.openLoadAnimation(ScaleInAnimation())
        val rvFmModel = findViewById<RecyclerView>(R.id.rv_fm_model)
        rvFmModel.adapter = adapter
        rvFmModel.layoutManager = GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false)


        // Tags come from the saved preference string, else from the bundled asset; if that text is
        // also empty, the built-in default tags are used.
        val tagsSp = AppPrefs.getString("facemerge_model_tags", "")
        val tagsJson = if (tagsSp.isEmpty()) readAssetText(this, "facemerge_model_tags.json") else tagsSp

        viewModel.tags = if(tagsJson.isNotEmpty()) BusinessUtil.parseModelTags(tagsJson) else BusinessUtil.getDefaultModelTags()

        tagAdapter = SimpleBrvahAdapter(R.layout.item_face_merge_model_tag,
                viewModel.tags)
        val rvTags = findViewById<RecyclerView>(R.id.rv_tags)
        rvTags.adapter = tagAdapter
        tagAdapter.openLoadAnimation(ScaleInAnimation())
        rvTags.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        tagAdapter.onItemClickListener = itemClickListener
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared result data so it does not outlive this screen.
        FaceMergeResultData.clear()
    }


    /**
     * Tints the template list, the filter bar and the navigation bar with the palette's muted
     * color, falling back to colorPrimary; a null palette changes nothing.
     */
    private fun applyListPalette(palette: Palette?) {
        if (palette != null) {
            findViewById<RecyclerView>(R.id.rv_fm_model).setBackgroundColor(palette.getMutedColor(ContextCompat.getColor(mContext, R.color.colorPrimary)))
            findViewById<FrameLayout>(R.id.fl_filter).setBackgroundColor(palette.getMutedColor(ContextCompat.getColor(mContext, R.color.colorPrimary)))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = window
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window?.navigationBarColor = palette.getMutedColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                }
            }
        }
    }

    /**
     * With no joined image, only the watermark is added to the current bitmap. Otherwise the
     * joined image is loaded and combined with the bitmap using the mode parsed from its prefix,
     * and the watermark is added after that.
     */
    private fun loadResultImage(serializableExtra: FaceMergeModel) {
        if (TextUtils.isEmpty(serializableExtra.joinImage)) {

            val bitmap = FaceMergeResultData.bitmap
            val bitmap1 = BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_face_watermark)
            FaceMergeResultData.bitmap = ImageUtils.addWatermark(bitmap, bitmap1, ContextUtils.getScreenWidth(mContext).toInt())
            findViewById<ImageView>(R.id.iv_fm_result).setImageBitmap(FaceMergeResultData.bitmap)
        } else {
            if (serializableExtra.joinImage.isEmpty()) return
            var parseInt = MODEL_NORMAL        //normal
            var joinImage = serializableExtra.joinImage
            // 不含http时，首字符为合成模式，从第3个字符起为图片地址
            if (!joinImage.contains("http")) {
                joinImage = joinImage.substring(2)
                try {
                    parseInt = Integer.parseInt(serializableExtra.joinImage.substring(0, 1))
                } catch (e: Exception) {
                    parseInt = MODEL_NORMAL
                }

            }
            // Skips starting the load once the activity is destroyed; the same check is repeated
            // in the callback because the image arrives later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mContext.isDestroyed) return

            val finalModel = parseInt
            Glide.with(findViewById<ImageView>(R.id.iv_fm_result)).asBitmap().load(joinImage).into(object: SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mContext.isDestroyed) {
                        return
                    }

                    val screenWidth = ContextUtils.getScreenWidth(mContext)
                    // The joined image is scaled to screen width while keeping its aspect ratio: a
                    // 600 by 800 image on a 1080-wide screen gets height 1440.
                    val height = resource.height * screenWidth / resource.width
                    var bitmap = FaceMergeResultData.bitmap
                    bitmap = ImageUtils.combineImage(bitmap, resource,
                            screenWidth.toInt(), height.toInt(), finalModel)
                    FaceMergeResultData.bitmap = bitmap
                    val bitmap1 = FaceMergeResultData.bitmap
                    val bitmap2 = BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_face_watermark)
                    val screenWidth1 = ContextUtils.getScreenWidth(mContext).toInt()
                    val bitmap3 = ImageUtils.addWatermark(bitmap1, bitmap2, screenWidth1)
                    FaceMergeResultData.bitmap = bitmap3
                    this@FaceMergeResultActivity.findViewById<ImageView>(R.id.iv_fm_result).setImageBitmap(FaceMergeResultData.bitmap)
                }
            })

            // 第12次展示合成结果时提示去评分，只提示一次
            if (++imageCount == 12) {
                if (AppPrefs.prefs.getBoolean("facemerge_to_rate_shown", true)) {
                    showRateDialog()
                    AppPrefs.putBoolean("facemerge_to_rate_shown", false)
                }
            }
        }
    }

    /**
     * The positive button opens the app market; the negative button only shows a toast.
     */
    private fun showRateDialog() {
        val s = getString(R.string.facemerge_to_rate_tip)

        AlertDialog.Builder(mContext)
                .setMessage(s)
                .setCancelable(true)
                .setPositiveButton("去评分") { _, _ ->
                    openAppMarket(this@FaceMergeResultActivity)
                }
                .setNegativeButton("偏不") { _, _ ->
                    ToastUtil.show(mContext, "稍后也可以在设置中打开应用市场给好评 :( ")
                }.setTitle("温馨提示")
                .show()
    }

    /**
     * Marks only the template with the same modelId as checked, requests a new merge for it and
     * shows the spinner until the loading flag changes.
     */
    fun selectModel(it: FaceMergeModel) {
        viewModel.models.forEach { m ->
            m.checked = m.modelId == it.modelId
        }

        adapter.notifyDataSetChanged()

        viewModel.mModel = it

        findViewById<AVLoadingIndicatorView>(R.id.avi).smoothToShow()

        viewModel.requestFaceP(viewModel.mModel)

        MobclickAgent.onEvent(mContext, "enter_face_merge_model", viewModel.mModel.modelId)
        // The template image is preloaded only to extract its palette, which then tints the list
        // and surrounding bars.
        Glide.with(this).load(it.modelUrl).listener(GlidePalette.with(it.modelUrl).use(3).intoCallBack { palette -> applyListPalette(palette) }).preload()
    }

    fun openBigImage(view: View) {
        DisplayImageActivity.startWithBitmap(mContext, viewModel.mModel.info, null)
    }

    /**
     * Picks the URL the same way loadResultImage does: modelUrl when there is no joined image,
     * otherwise the joined image with its two-character mode prefix removed when it has no "http".
     */
    fun openOriginalImage(view: View) {
        val url: String?
        if (TextUtils.isEmpty(viewModel.mModel.joinImage)) {
            url = viewModel.mModel.modelUrl
        } else {
            if (!viewModel.mModel.joinImage.contains("http")) {
                url = viewModel.mModel.joinImage.substring(2)
            } else {
                url = viewModel.mModel.joinImage
            }
        }

        DisplayImageActivity.startWithUrl(mContext, url, viewModel.mModel.info, findViewById<ImageView>(R.id.iv_fm_result))
    }

    fun shareWechat(view: View) {
        // Shares the current composed and watermarked bitmap; this call passes false and
        // shareWechatMoment passes true, and each logs its own analytics label.
        WXShareCenter.Companion.getInstance(mContext).shareImage(FaceMergeResultData.bitmap, false)
        MobclickAgent.onEvent(mContext, "enter_face_merge_share", "微信好友")
    }

    fun shareWechatMoment(view: View) {
        WXShareCenter.Companion.getInstance(mContext).shareImage(FaceMergeResultData.bitmap, true)
        MobclickAgent.onEvent(mContext, "enter_face_merge_share", "微信朋友圈")
    }

    companion object {

        /**
         * Combine mode used when the joined image has no mode prefix or the prefix does not parse.
         */
        private val MODEL_NORMAL = 0

        /**
         * The whole template list travels in the Intent as a serializable extra, so a large list
         * can make the launch fail.
         */
        fun start(ctx: Context, models: ArrayList<FaceMergeModel>, result: String, model: FaceMergeModel) {
            val intent = Intent(ctx, FaceMergeResultActivity::class.java)
            intent.putExtra("facemerge_viewmodels", models)
            intent.putExtra("facemerge_model", model)

            try {
                ctx.startActivity(intent)
            } catch (e: RuntimeException) {
                // The system wraps an oversized Intent's TransactionTooLargeException.
                if (e.cause !is TransactionTooLargeException) throw e
                ToastUtil.show(ctx, "图片过大")
            }

        }
    }


}
