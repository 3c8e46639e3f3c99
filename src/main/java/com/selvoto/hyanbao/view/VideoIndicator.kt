/*
 * Draws a row of tab titles with a fixed-width underline that follows a ViewPager2. bind stores
 * the pager and a copy of the labels, then builds a CommonNavigator whose adapter makes one title
 * view per label plus the line indicator. It then registers a page change callback that passes the
 * pager's scroll and selection events into this indicator. Tapping a title selects it on the
 * navigator and smoothly scrolls the pager to the same index. setAdjustMode is read only while the
 * navigator is built, so it must be called before bind to take effect.
 */
package com.selvoto.hyanbao.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.selvoto.common.ext.dp2px
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ItemShopTitleBinding
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class VideoIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MagicIndicator(context, attrs) {

    private var viewPager: ViewPager2? = null
    /**
     * The adapter reads this for both the title count and each title's text. bind stores a copy,
     * so if the caller changes its own list afterwards, what the adapter sees does not change.
     */
    var labels: List<String>? = null
    private var adjustMode: Boolean = false
    /**
     * Remembers which pager holds pageChangeCallback, so a later bindPager unregisters the
     * callback from that pager and not from the new one.
     */
    private var registeredPager: ViewPager2? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Also passes the selection to the CommonNavigator, so the titles' selected and deselected
     * states update when a selection reaches this indicator.
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        (navigator as? CommonNavigator)?.onPageSelected(position)
    }

    fun bind(
        viewPager: ViewPager2,
        label: List<String>
    ) {
        this.viewPager = viewPager
        this.labels = label.toList()
        val context = viewPager.context
        // Each bind builds a new navigator and adapter, dropping any title views made by an
        // earlier bind.
        initNavigator(context)
        bindPager(this, this.viewPager)
    }

    fun setAdjustMode(enable: Boolean) {
        adjustMode = enable
    }

    fun bindPager(indicator: MagicIndicator, viewPager: ViewPager2?) {
        val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
                (this@VideoIndicator.navigator as? CommonNavigator)?.onPageSelected(position)

            }

            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        }

        // A callback from an earlier bind is removed first, so rebinding does not leave several
        // callbacks feeding this indicator. If viewPager is null, nothing is registered and
        // registeredPager becomes null.
        pageChangeCallback?.let { registeredPager?.unregisterOnPageChangeCallback(it) }
        viewPager?.registerOnPageChangeCallback(onPageChangeCallback)
        registeredPager = viewPager
        pageChangeCallback = onPageChangeCallback

    }

    fun initNavigator(context: Context) {
        val commonNavigator = CommonNavigator(context)
        // Copies the current adjust mode; calling setAdjustMode later does not change this
        // navigator.
        commonNavigator.isAdjustMode = adjustMode
        val commonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(ctx: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.roundRadius = dp2px(8F).toFloat()//设置圆角
                // 线条绘制颜色
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.app_text_color))
                // 线条使用固定宽度
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                // With MODE_EXACTLY the underline is drawn at the fixed 32 dp lineWidth set below,
                // whatever the title's width, and is 5 dp tall with 8 dp rounded corners.
                linePagerIndicator.lineHeight = dp2px(5F).toFloat()//线条厚度
                linePagerIndicator.lineWidth = dp2px(32F).toFloat()//线条宽度
                return linePagerIndicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                // A new layout is inflated for every index and attached to its own title view, so
                // each title has its own tvName and listener.
                val itemBinding = ItemShopTitleBinding.inflate(
                    LayoutInflater.from(context), null, false
                )
                commonPagerTitleView.addView(itemBinding.root)
                itemBinding.tvName.apply {
                    // index stays below getCount, so it stays within the labels list. When labels
                    // is null the count is 0 and no title is built.
                    text = labels?.get(index) ?: ""
                    // The navigator is updated first, so the title state changes at once. The
                    // pager then scrolls smoothly, and its callback reports the same index again.
                    setOnFastClickListener { v ->
                        (this@VideoIndicator.navigator as? CommonNavigator)?.onPageSelected(index)
                        viewPager?.setCurrentItem(index, true)
                    }
                }

                // The selected title's text is shown in SOLID mode and every other title's text in
                // HORIZONTAL mode.
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {//选中
                            itemBinding.tvName.displayMode = GradientTextView.Mode.SOLID
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {//取消选中
                            itemBinding.tvName.displayMode = GradientTextView.Mode.HORIZONTAL
                        }

                        // Left empty, so the text mode switches only when onSelected or onDeselected
                        // runs, with no blending during a swipe.
                        override fun onEnter(
                            index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean
                        ) {//滑入左右边缘百分比

                        }

                        override fun onLeave(
                            index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean
                        ) {//滑出左右边缘百分比
                        }
                    }
                return commonPagerTitleView
            }

            override fun getCount(): Int {
                // When no labels are bound, the navigator shows no titles.
                return labels?.size ?: 0
            }

        }
        commonNavigator.adapter = commonNavigatorAdapter
        // Replaces any navigator set by an earlier bind.
        this@VideoIndicator.setNavigator(commonNavigator)
    }
}
