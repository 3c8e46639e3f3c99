/*
 * Builds a top navigation bar from an inflated binding and the CustomTopNavigationBar XML
 * attributes: title, a light or dark style, and an optional more icon. The back button calls
 * UtilsApp.back through a fast-click guard. The more icon and the more text pass their clicks to
 * whichever listener is assigned at the time. The bar sits below the status bar, and its setters
 * change the title, icons, more text and divider after inflation.
 */
package com.selvoto.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.selvoto.common.R
import com.selvoto.common.databinding.CustomTopNavigationBinding
import com.selvoto.common.ext.setClickListener
import com.selvoto.common.ext.setOnFastClickListener
import com.selvoto.common.ext.visible
import com.selvoto.common.utils.DeviceUtils
import com.selvoto.common.utils.UtilsApp
import kotlin.properties.Delegates

@SuppressLint("CustomViewStyleable")
class CustomTopNavigationBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    /**
     * The binding is inflated and attached while the view is constructed, so the init block and
     * the exposed views can use it directly.
     */
    private val viewBinding: CustomTopNavigationBinding =
        CustomTopNavigationBinding.inflate(LayoutInflater.from(context), this, true)

    val ibBack: View get() = viewBinding.ibBack
    val more: ImageView get() = viewBinding.ibMore
    val moreText: View get() = viewBinding.ibMoreText

    /**
     * Each assignment rebinds the more icon and more text clicks to the new value, so setting null
     * leaves handlers that do nothing.
     */
    var listener: CustomTopNavigationBarListener? by Delegates.observable(null) { _, _, newValue ->
        viewBinding.ibMore.setClickListener {
            newValue?.onMoreClick()
        }
        viewBinding.ibMoreText.setOnClickListener {
            newValue?.onMoreTextClick()
        }
    }

    init {
        // 设置返回按钮点击事件
        viewBinding.ibBack.setOnFastClickListener({ UtilsApp.back() }, 2000L)

        // 获取自定义属性
        context.obtainStyledAttributes(
            attributeSet, R.styleable.CustomTopNavigationBar, defStyle, 0
        ).apply {
            // 读取属性：标题和颜色
            val title = getString(R.styleable.CustomTopNavigationBar_title)
            // The default is true, which keeps the layout's own title color and back icon; only
            // false switches to white text and icon_return.
            val isBlack = getBoolean(R.styleable.CustomTopNavigationBar_isBlack, true)

            // 设置标题文本颜色
            if (!isBlack) {
                viewBinding.tvTitle.setTextColor(Color.WHITE)
                viewBinding.ibBack.setImageResource(R.mipmap.icon_return)
            }

            // 设置标题文本
            viewBinding.tvTitle.text = title

            // 读取并设置图标
            val moreResId = getResourceId(R.styleable.CustomTopNavigationBar_moreResource, 0)
            // A resource id of 0 means the attribute was not set, so the more icon keeps its state
            // from the layout.
            if (moreResId != 0) {
                viewBinding.ibMore.setImageResource(moreResId)
                viewBinding.ibMore.visible()
            }

            // 设置容器的顶部外边距
            val statusBarHeight = DeviceUtils.getStatusBarHeight(context)
            (viewBinding.navigationLayout.layoutParams as LayoutParams).apply {
                // The layout params are assigned back so that the new top margin, equal to the
                // status bar height, takes effect.
                topMargin = statusBarHeight
                viewBinding.navigationLayout.layoutParams = this
            }

            recycle()
        }

        // 设置更多文本点击事件
        viewBinding.ibMoreText.setOnClickListener {
            // This reads the listener field at click time, so it works before any listener is
            // assigned, until the observable replaces it.
            listener?.onMoreTextClick()
        }
    }

    /**
     * The background changes only when backgroundRes is non-null.
     */
    fun setMoreText(text: String, @DrawableRes backgroundRes: Int? = null) {
        viewBinding.ibMoreText.text = text
        backgroundRes?.let {
            viewBinding.ibMoreText.setBackgroundResource(it)
        }
    }

    /**
     * Passing false makes hiddenLines visible, and passing true hides it.
     */
    fun setLine(line: Boolean) {
        if (!line) {
            viewBinding.hiddenLines.visibility = VISIBLE
        } else {
            viewBinding.hiddenLines.visibility = GONE
        }
    }

    fun setTitle(title: String) {
        viewBinding.tvTitle.text = title
    }

    fun setBackIcon(@DrawableRes resId: Int) {
        viewBinding.ibBack.setImageResource(resId)
    }

    fun setMoreTextVisibility(isVisible: Boolean) {
        viewBinding.ibMoreText.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setTitleTextColor(@ColorInt color: Int) {
        viewBinding.tvTitle.setTextColor(color)
    }
}
