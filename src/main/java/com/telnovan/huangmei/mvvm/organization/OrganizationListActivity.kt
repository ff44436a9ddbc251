/*
 * Shows a list of organizations as a horizontal card slider, with a map image, a marker dot and
 * text switchers for weather, city, address and description. Everything is built inside the view
 * model's loading callback once loading ends with a non-empty list. A scroll that settles, or a
 * tap on a card to the right, calls bindPosition, which animates each switcher in a direction set
 * by comparing the new index with currentPos and moves the dot. currentPos is the shared selection
 * that searchIt, showTemperature and the weather callback read.
 */
package com.telnovan.huangmei.mvvm.organization

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView

import co.mobiwise.materialintro.shape.Focus
import co.mobiwise.materialintro.shape.FocusGravity
import co.mobiwise.materialintro.shape.ShapeType
import co.mobiwise.materialintro.view.MaterialIntroView

import com.alibaba.android.arouter.facade.annotation.Route
import com.ramotion.cardslider.CardSliderLayoutManager
import com.ramotion.cardslider.CardSnapHelper
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.mvvm.weather.WeatherActivity
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.Settings
import com.telnovan.huangmei.views.cardSlider.SliderAdapter

import kotlinx.android.synthetic.main.activity_organization_list.*
import unnamed.AppUtilsKt.loadImage

@Route(path = "/org/orgList")
class OrganizationListActivity : BaseActivity() {

    /**
     * Created in onCreate; its orgs list is indexed by card position everywhere, and the setup
     * methods index [0], so they run only after a non-empty load.
     */
    lateinit var viewModel: OrganizationListViewModel

    private lateinit var sliderAdapter: SliderAdapter

    /**
     * Pixel x positions used by animateCountryName: the shown label rests at leftOffset, and the
     * hidden one is parked at 0 or cardWidth.
     */
    private var leftOffset: Int = 0
    private var cardWidth: Int = 0
    private var animDuration: Long = 0

    /**
     * Index of the card whose data is displayed; it starts at 0 to match showFirstOrganization and
     * changes only at the end of bindPosition.
     */
    private var currentPos = 0
    private var cardLayoutManager: CardSliderLayoutManager? = null
    /**
     * One entry per org in the same order, so a card position indexes it directly.
     */
    val addressPoints: ArrayList<AddressPoints> = arrayListOf()

    private fun initLabels() {
        // 卡片滑动标签动画
        animDuration = resources.getInteger(R.integer.labels_animation_duration).toLong()

        leftOffset = resources.getDimensionPixelSize(R.dimen.left_offset)
        cardWidth = resources.getDimensionPixelSize(R.dimen.card_width)

        // Label 1 shows the first name at leftOffset; label 2 waits, transparent, at cardWidth,
        // and animateCountryName later tells them apart by alpha.
        tv_country_1.setX(leftOffset.toFloat())
        tv_country_2.setX(cardWidth.toFloat())

        tv_country_1.setText(viewModel.orgs[0].name)
        tv_country_2.setAlpha(0f)
    }

    /**
     * 地图标记初始位置
     */
    private fun setupMap() {
        // Placing the dot waits for the map view's layout; the listener removes itself on its
        // first call from JELLY_BEAN up, so the dot is placed once.
        ts_map.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ts_map.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                // 首张卡片的位置
                green_dot.x = addressPoints[0].x.toFloat()
                green_dot.y = addressPoints[0].y.toFloat()
            }
        })
    }

    private fun setupCards() {
        // The adapter receives the org list together with its size.
        sliderAdapter = SliderAdapter(viewModel.orgs, viewModel.orgs.size, OnCardClickListener())

        // Card Setup
        rv_card.adapter = sliderAdapter
        rv_card.layoutManager = CardSliderLayoutManager(mContext)
        rv_card.setHasFixedSize(true)

        // Binding runs only when scrolling goes idle, so a fling through several cards binds once,
        // for the card it stops on.
        rv_card.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onCardSettled()
                }
            }
        })
        // The same instance set above, kept so onCardSettled can ask for the active card.
        cardLayoutManager = rv_card.layoutManager as CardSliderLayoutManager
        // Snapping makes each scroll end with a single active card.
        CardSnapHelper().attachToRecyclerView(rv_card)

        // 引导
        MaterialIntroView.Builder(this)
                .enableDotAnimation(true)
                .enableIcon(true)
                .setFocusGravity(FocusGravity.RIGHT)
                .setFocusType(Focus.MINIMUM)
                .setDelayMillis(500)
                .enableFadeAnimation(true)
                .performClick(true)
                .setInfoText("点击切换剧院")
                .setShape(ShapeType.CIRCLE)
                .setMaskColor(Color.parseColor("#99000000"))
                .setTarget(rv_card)
                .setUsageId("org_tip")
                .show()
    }

    private fun showFirstOrganization() {
        val organization = viewModel.orgs[0]

        // 天气信息
        ts_temperature.setFactory(TextViewFactory(R.style.TemperatureTextView, true))
        val weatherInfo = organization.weatherInfo
        // With weather such as cond_txt "晴" and tmp "25" this gives "晴 25 °C"; with no weather it
        // shows the updating placeholder followed by " °C".
        ts_temperature.setCurrentText((weatherInfo?.cond_txt ?: "更新中") + " " + (weatherInfo?.tmp ?: "") + " °C")
        fl_temperature.visibility = View.VISIBLE

        // 地址及描述信息
        ts_place.setFactory(TextViewFactory(R.style.PlaceTextView, false))
        ts_place.setCurrentText(organization.city)

        ts_clock.setFactory(TextViewFactory(R.style.ClockTextView, false))
        ts_clock.setCurrentText(organization.address)
        iv_address_ic.visibility = View.VISIBLE

        // The description always fades, while the other switchers get direction-dependent slides
        // in bindPosition.
        ts_description.setInAnimation(this, android.R.anim.fade_in)
        ts_description.setOutAnimation(this, android.R.anim.fade_out)
        ts_description.setFactory(TextViewFactory(R.style.DescriptionTextView, false))
        ts_description.setCurrentText(organization.desc)
    }

    private fun onCardSettled() {
        // The non-null assertion relies on setupCards having run, which is also where this scroll
        // listener is registered.
        val pos = cardLayoutManager!!.getActiveCardPosition()

        if (pos != RecyclerView.NO_POSITION) {
            // Returns when the settled card is already bound, e.g. after a card tap has bound it
            // before its scroll ends.
            if (currentPos == pos) return

            bindPosition(pos)
        }
    }

    /**
     * 卡片滑动及数据绑定
     */
    private fun bindPosition(position: Int) {
        val organization = viewModel.orgs[position]
        // Defaults are for moving to a higher index; moving back, say from 3 to 1, swaps them so
        // text slides in from the left and from the bottom.
        val horizontalAnims = intArrayOf(R.anim.slide_in_right, R.anim.slide_out_left)
        val verticalAnims = intArrayOf(R.anim.slide_in_top, R.anim.slide_out_bottom)
        if (position < currentPos) {
            horizontalAnims[0] = R.anim.slide_in_left
            horizontalAnims[1] = R.anim.slide_out_right
            verticalAnims[0] = R.anim.slide_in_bottom
            verticalAnims[1] = R.anim.slide_out_top
        }

        // The flag is true when moving to a lower index, which brings the new label in from x = 0
        // and sends the old one to cardWidth.
        animateCountryName(organization.name, position < currentPos)

        ts_temperature.apply {
            setInAnimation(mContext, horizontalAnims[0])
            setOutAnimation(mContext, horizontalAnims[1])
            val weatherInfo = organization.weatherInfo
            setText((weatherInfo?.cond_txt ?: "更新中") + " " + (weatherInfo?.tmp ?: "") + " °C")
        }
        ts_place.apply {
            setInAnimation(mContext, verticalAnims[0])
            setOutAnimation(mContext, verticalAnims[1])
            setText(organization.city)
        }
        ts_clock.apply {
            setInAnimation(mContext, verticalAnims[0])
            setOutAnimation(mContext, verticalAnims[1])
            setText(organization.address)
        }
        ts_description.apply {
            setText(organization.desc)
        }

        // The map image changes only when the org has a non-blank URL; otherwise the previous
        // image stays.
        organization.mapInfo?.imageUrl?.let {
            if (it.isNotBlank()) this.loadMap(it)
        }

        ViewCompat.animate(green_dot)
                .x(addressPoints[position].x.toFloat())
                .y(addressPoints[position].y.toFloat())
                .start()

        // Updated last because the direction checks above need the previous value.
        currentPos = position
    }

    private fun animateCountryName(name: String, isDirectionForward: Boolean) {
        val invisibleText: TextView
        val visibleText: TextView
        // The more opaque label counts as visible, which also picks correctly while an earlier
        // animation is still running.
        if (tv_country_1.alpha > tv_country_2.alpha) {
            visibleText = tv_country_1
            invisibleText = tv_country_2
        } else {
            visibleText = tv_country_2
            invisibleText = tv_country_1
        }

        val vanishOffset: Int
        if (isDirectionForward) {
            invisibleText.x = 0f
            vanishOffset = cardWidth
        } else {
            invisibleText.x = cardWidth.toFloat()
            vanishOffset = 0
        }

        invisibleText.text = name

        // All four run together for animDuration: the incoming label fades in and slides to
        // leftOffset while the outgoing one fades out and slides to vanishOffset.
        val showInvisible = ObjectAnimator.ofFloat(invisibleText, "alpha", 1f)
        val hideVisible = ObjectAnimator.ofFloat(visibleText, "alpha", 0f)
        val offsetInvisible = ObjectAnimator.ofFloat(invisibleText, "x", leftOffset.toFloat())
        val offsetVisible = ObjectAnimator.ofFloat(visibleText, "x", vanishOffset.toFloat())

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(showInvisible, hideVisible, offsetInvisible, offsetVisible)

        animatorSet.duration = animDuration
        animatorSet.start()
    }

    private fun loadMap(url: String) {
        // Skips loading into an activity that is already destroyed; the check exists from API 17.
        if (Build.VERSION.SDK_INT >= 17 && mContext.isDestroyed) return
        loadImage(ts_map, url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(mContext, R.color.temperature_background)
        }
        setContentView(R.layout.activity_organization_list)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = "精品剧院"

        // Makes the map area square, as tall as the screen is wide.
        rl_map.layoutParams.let {
            it.height = ScreenUtils.screenWidth(mContext).toInt()
        }

        viewModel = OrganizationListViewModel()
        // All screen setup hangs off this callback: true shows the spinner, and false builds the
        // views from the loaded data.
        viewModel.loading.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                if (viewModel.loading.get()) {
                    showLoading()
                } else {
                    hideLoading()
                    if (viewModel.orgs.size > 0) {
                        setupMap()           // 地图设置
                        showFirstOrganization()  // 文本数据绑定
                        initLabels()
                        // The first card's map is loaded here because bindPosition is never called
                        // for position 0 at start.
                        viewModel.orgs[0].mapInfo?.imageUrl?.let { loadMap(it) }

                        // 计算地址坐标
                        val screenWidth = ScreenUtils.screenWidth(mContext)
                        val screenHeight = ScreenUtils.screenHeight(mContext)
                        // Turns each org's percentage coordinates into pixels; e.g. rawX 50, rawY
                        // 20 on a 1080-wide screen gives x = 540 and y = 1080 − 216 = 864. Orgs
                        // without mapInfo get (0, 0).
                        viewModel.orgs.forEach {
                            addressPoints.add(
                                if (it.mapInfo != null)
                                    AddressPoints(it.mapInfo!!.x, it.mapInfo!!.y, screenWidth.toInt(), screenHeight.toInt())
                                else
                                    AddressPoints())
                        }

                        setupCards()         // 卡片设置
                    }
                    // The fetch is skipped while the first org's refreshTime plus
                    // HE_WEATHER_GAP_TIME is still in the future; a missing refreshTime counts as
                    // now, so it is also skipped.
                    if (viewModel.orgs.isNotEmpty() && viewModel.orgs[0].weatherInfo != null) {
                        val time = viewModel.orgs[0].weatherInfo?.refreshTime ?: System.currentTimeMillis()
                        if (time + Settings.HE_WEATHER_GAP_TIME > System.currentTimeMillis()) {
                            return  // 不需要更新天气
                        }
                    }
                    // Fetches weather for the whole list and calls back once per org.
                    WeatherService.fetch(mContext, viewModel.orgs) {
                        // The card on screen shows its weather as soon as it arrives.
                        if (it === viewModel.orgs[currentPos]) ts_temperature.setCurrentText(it.weatherInfo!!.cond_txt + " " + it.weatherInfo!!.tmp + " °C")
                    }
                }
            }
        })

        // Loading starts after the callback is registered so that the change of the loading flag
        // is observed.
        viewModel.load()
        checkPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    /**
     * Every menu item, the home-up arrow included, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return false
    }

    /**
     * 搜索剧院
     */
    fun searchIt(view: View) {
        // Guards the index when the list is empty or shorter than currentPos.
        if (viewModel.orgs.size > currentPos)
            SearchResActivity.start(mContext, viewModel.orgs[currentPos].keyword)
    }

    /**
     * 打开天气界面
     */
    fun showTemperature(view: View) {
        if (currentPos > viewModel.orgs.size - 1) return

        var temp = viewModel.orgs[currentPos]
        var city = "合肥"
        var cityId = "hefei"
        // The cityCode is tested by substring in this order, e.g. "cn_wuhan" opens 武汉, and any
        // unmatched code falls back to 安庆.
        when {
            temp.cityCode.contains("hefei") -> {
                city = "合肥"
                cityId = "hefei"
            }
            temp.cityCode.contains("wuhan") -> {
                city = "武汉"
                cityId = "wuhan"
            }
            temp.cityCode.contains("huanggang") -> {
                city = "黄冈"
                cityId = "huanggang"
            }
            else -> {
                city = "安庆"
                cityId = "anqing"
            }
        }
        WeatherActivity.start(mContext, city, cityId)
    }

    private inner class OnCardClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val lm = rv_card.layoutManager as CardSliderLayoutManager
            // Taps are ignored while a smooth scroll is still moving the cards.
            if (lm.isSmoothScrolling) return

            val selectedPos = lm.getActiveCardPosition()

            if (selectedPos == RecyclerView.NO_POSITION) return

            val clickedPos = rv_card.getChildAdapterPosition(view)
            // A tap on the active card opens the weather screen, and a tap on a card to its right
            // scrolls there and binds right away; taps on cards to the left do nothing.
            if (clickedPos == selectedPos) {
                showTemperature(view)
            } else if (clickedPos > selectedPos) {
                rv_card.smoothScrollToPosition(clickedPos)
                bindPosition(clickedPos)
            }
        }
    }

    /**
     * Builds the switcher children as TextViews in the given style, optionally centered; before M
     * the style is applied through the context-taking overload.
     */
    private inner class TextViewFactory(@param:StyleRes private val textStyle: Int, private val centered: Boolean) : ViewSwitcher.ViewFactory {
        override fun makeView(): View {
            val textView = TextView(mContext)
            if (centered) {
                textView.gravity = Gravity.CENTER
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                textView.setTextAppearance(mContext, textStyle)
            } else {
                textView.setTextAppearance(textStyle)
            }
            return textView
        }
    }

    /**
     * Map marker position in pixels, computed from percentages of the screen width.
     */
    class AddressPoints {
        val x : Int
        val y : Int

        // TODO 要动态计算_(:з」∠)_
        constructor(rawX: Int = 0, rawY: Int = 0, width: Int = 0, height: Int = 0) {
            this.x = rawX * width / 100
            this.y = width - rawY * width / 100
        }
    }

    companion object {
        /**
         * Launches the screen with a plain Intent carrying no extras.
         */
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, OrganizationListActivity::class.java))
        }
    }
}
