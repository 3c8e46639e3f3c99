/*
 * Extension helpers for Android views: visibility changes, work deferred with post, a click guard,
 * Glide image loading, RecyclerView scrolling and layout, a text gradient, translate, fade, slide
 * and countdown animations, unit conversion and a RenderScript blur. Most helpers stand alone. The
 * click guard is shared: every isFastClick overload reads and writes the single top-level
 * lastClickTime, so one accepted click on any view starts the wait window for every other view.
 * createTranslateAnimation builds on getLocationRect and hasGravity. The short aliases at the end
 * route into setVisible, setGone and setOnFastClickListener.
 */
package com.selvoto.common.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Time in milliseconds of the last accepted click, shared by every view and every isFastClick
 * overload. It starts at 0, so the first click is always accepted.
 */
var lastClickTime = 0L

/**
 * Glide cross-fade factory with cross-fade enabled, so the old drawable fades out while the new
 * one fades in.
 */
val crossFadeFactory: DrawableCrossFadeFactory =
    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

/**
 * 设置View为Gone
 */
fun View.setGone() {
    visibility = View.GONE
}

/**
 * 设置View为Visible
 */
fun View.setVisible() {
    visibility = View.VISIBLE
}

/**
 * 确保View可见
 */
fun View.ensureVisible() {
    // Leaves visibility untouched when it is already VISIBLE.
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
}

/**
 * 设置View为Invisible
 */
fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/**
 * 设置View为可见或不可见
 */
fun View.setVisibleOrInvisible(visible: Boolean) {
    if (visible) {
        visibility = View.VISIBLE
    } else {
        visibility = View.INVISIBLE
    }
}


/**
 * 设置View为可见或Gone
 */
fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) {
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

/**
 * The window counts from the last accepted click, not the last attempt, because rejected taps
 * leave lastClickTime alone. With time 500 and an accepted click at 1000: a tap at 1300 is
 * rejected, and a tap at 1600 is accepted (600 ≥ 500) and moves lastClickTime to 1600.
 */
fun isFastClick(time: Long): Boolean {
    val currentTime = System.currentTimeMillis()
    return if (currentTime - lastClickTime < time) {
        true
    } else {
        lastClickTime = currentTime
        false
    }
}


/**
 * 防快速点击扩展，点击间隔时间为500毫秒
 */
fun View.isFastClick(): Boolean {
    // Same check as the top-level isFastClick with a fixed 500 ms window. The receiver view plays
    // no part, so clicks on other views also count.
    val currentTime = System.currentTimeMillis()
    return if (currentTime - lastClickTime < 500) {
        true
    } else {
        lastClickTime = currentTime
        false
    }
}

/**
 * 防快速点击扩展
 * @param time 点击间隔时间 毫秒
 */
fun View.isFastClick(time: Long): Boolean {
    val currentTime = System.currentTimeMillis()
    return if (currentTime - lastClickTime < time) {
        true
    } else {
        lastClickTime = currentTime
        false
    }
}

/**
 * 设置View的可见性，根据布尔值决定是否可见
 * @param isTrue 是否可见
 * @param falseState 当不可见时的状态，默认为GONE
 */
fun View.setVisibilityOr(isTrue: Boolean, falseState: Int = View.GONE) {
    if (isTrue) {
        setVisible()
    } else {
        // falseState is assigned as given, so callers may pass INVISIBLE instead of the GONE
        // default.
        visibility = falseState
    }
}

/**
 * 判断View是否可见
 * @return 返回View是否可见
 */
fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

/**
 * 设置View的背景颜色，通过资源ID
 * @param id 颜色资源ID
 */
fun View.setBackgroundColorRes(id: Int) {
    setBackgroundColor(ContextCompat.getColor(context, id))
}

/**
 * 设置View的背景为Drawable，通过资源ID
 * @param id Drawable资源ID
 */
fun View.setBackgroundRes(id: Int) {
    background = ContextCompat.getDrawable(context, id)
}


/**
 * 预加载Drawable
 * @param id Drawable资源ID
 */
fun View.preloadDrawable(id: Int) {
    // The returned drawable is dropped; the resource load itself is the only effect.
    ContextCompat.getDrawable(context, id)
}

/**
 * 从父布局中移除View，并隐藏
 * @param view 要移除的子View
 */
fun ViewGroup.removeViewGone(view: View) {
    // Runs later on the UI thread through post. The view is set GONE before it is detached. If
    // this group is not attached yet, the runnable waits until it is.
    post {
        view.setGone()
        removeView(view)
    }
}

/**
 * 延时设置View为Gone
 */
fun View.setGoneDelayed() {
    post { setGone() }
}

/**
 * 延时设置View为Invisible
 */
fun View.setInvisibleDelayed() {
    post { setInvisible() }
}

/**
 * 延时替换ViewGroup中的所有View
 * @param view 新添加的View
 */
fun ViewGroup.replaceAllViewsDelayed(view: View) {
    post {
        // The container is made visible before its children are swapped.
        if (!isVisible()) setVisible()
        removeAllViews()
        addView(view)
    }
}


/**
 * 延时从ViewGroup中移除View
 * @param view 要移除的View
 */
fun ViewGroup.removeViewDelayed(view: View) {
    post {
        removeView(view)
    }
}


/**
 * 获取指定资源ID的Drawable
 * @param id Drawable资源ID
 * @return 对应的Drawable对象
 */
fun View.getDrawable(id: Int): Drawable {
    // Throws NullPointerException through !! when ContextCompat returns null for the id.
    return ContextCompat.getDrawable(context, id)!!
}


/**
 * 延时向ViewGroup中添加View
 * @param view 新添加的View
 */
fun ViewGroup.addViewDelayed(view: View) {
    post {
        if (!isVisible()) setVisible()
        addView(view)
    }
}

/**
 * 延时替换ViewGroup中的所有View
 * @param view 新添加的View
 */
fun ViewGroup.replaceAllViewsDelayedV2(view: View) {
    // Same steps as replaceAllViewsDelayed.
    post {
        if (!isVisible()) setVisible()
        removeAllViews()
        addView(view)
    }
}

/**
 * 延时显示View
 */
fun View.showViewDelayed() {
    post {
        if (!isVisible()) setVisible()
    }
}

/**
 * 加载图片到ImageView
 * @param imageUrl 图片地址
 */
fun ImageView.loadImage(imageUrl: String?) {
    // skipMemoryCache(true) with DiskCacheStrategy.ALL means each load is served from the disk
    // cache or the source, never from Glide's memory cache.
    Glide.with(context)
        .load(imageUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .skipMemoryCache(true)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                "图片加载失败：${e?.message}".also {
                    // Logs the root causes of the failure under the tag GlideError. The built
                    // message string is not used further.
                    e?.logRootCauses("GlideError")
                }
                // Returning false lets Glide go on with its normal failure handling for the
                // target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide set the loaded drawable on the view as usual.
                return false
            }
        })
        .into(this)
    Glide.with(context)
        .load(imageUrl)
        .into(this)
}
/**
 * 加载带圆角的图片到ImageView
 * @param imageUrl 图片地址
 * @param radiusInPixels 圆角半径
 */
fun ImageView.loadRoundedImage(imageUrl: String?, radiusInPixels: Int) {
    Glide.with(context)
        .load(imageUrl)
        .apply(RequestOptions().transform(RoundedCorners(radiusInPixels)))
        .into(this)
}


/**
 * 加载圆形或圆角的图片到ImageView
 * @param imageUrl 图片地址
 */
fun RoundedImageView.loadImage(imageUrl: String?) {
    // A null or empty URL returns at once, so the view keeps whatever image it already shows.
    if (imageUrl.isNullOrEmpty()) return
    Glide.with(context)
        .load(imageUrl.toString())
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .skipMemoryCache(true)
        .into(this)
}


/**
 * 滚动到RecyclerView的最后一个节点
 */
fun RecyclerView.scrollToLast() {
    // With no adapter the count is 0 and nothing scrolls.
    val itemCount = adapter?.itemCount ?: 0
    if (itemCount > 0) {
        scrollToPosition(itemCount - 1)
    }
}

/**
 * 滚动到RecyclerView的最后一个节点,平滑滚动
 */
fun RecyclerView.smoothScrollToLast() {
    val itemCount = adapter?.itemCount ?: 0
    if (itemCount > 0) {
        // 平滑滚动到最后一项
        smoothScrollToPosition(itemCount - 1)
    }
}

/**
 * 为TextView设置线性渐变
 * @param startColorResId 开始颜色资源ID
 * @param endColorResId 结束颜色资源ID
 */
fun TextView.setTextGradient(startColorResId: Int, endColorResId: Int) {
    val startColor = ContextCompat.getColor(context, startColorResId)
    val endColor = ContextCompat.getColor(context, endColorResId)
    // This first shader runs top to bottom and uses the current height, which is 0 before the view
    // has been laid out.
    val linearGradient = LinearGradient(
        0f, 0f,
        0f, height.toFloat(),
        startColor,
        endColor,
        Shader.TileMode.CLAMP
    )
    val paint = paint
    paint.shader = linearGradient

    val observer = viewTreeObserver
    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first, so it replaces the shader only once, at the first
            // global layout after this call.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            // After layout, the gradient runs diagonally from the top-left corner to the width and
            // height corner and replaces the vertical one.
            val shader = LinearGradient(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                startColor,
                endColor,
                Shader.TileMode.CLAMP
            )
            paint.shader = shader
        }
    })
}

/**
 * 清除TextView的文本
 */
fun TextView.clearText() {
    this.text = ""
}



/**
 * Replaces any existing layout manager. Items run left to right, not reversed.
 */
fun RecyclerView.setHorizontalLayout() {
    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    this.layoutManager = layoutManager
}

/**
 * Replaces any existing layout manager. Items run top to bottom, not reversed.
 */
fun RecyclerView.setVerticalLayout() {
    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    this.layoutManager = layoutManager
}


/**
 * 设置点击事件，防快速点击，间隔时间为500毫秒
 * @param listener 点击事件监听器
 */
fun View.setOnFastClickListener(listener: View.OnClickListener) {
    setOnClickListener {
        // Inside this lambda, this is the view the extension was called on. A rejected tap returns
        // without calling the listener.
        if (this.isFastClick(500)) {
            return@setOnClickListener
        }
        listener.onClick(this)
    }
}

/**
 * 设置点击事件，防快速点击
 * @param listener 点击事件监听器
 * @param time 间隔时间 毫秒
 */
fun View.setOnFastClickListener(listener: View.OnClickListener,time: Long = 1000) {
    // By Kotlin overload resolution, a call passing only a listener picks the 500 ms overload
    // above. This one is reached when time is given explicitly.
    setOnClickListener {
        if (this.isFastClick(time)) {
            return@setOnClickListener
        }
        listener.onClick(this)
    }
}

/**
 * 判断是否包含全部指定的标志位
 */
fun Int.hasFlag(flag: Int): Boolean {
    // True only when every bit of flag is set. For example, 6.hasFlag(2) is true and 6.hasFlag(3)
    // is false. A flag of 0 is always true.
    return (this and flag) == flag
}

/**
 * 判断位置值是否包含指定的方向
 */
fun Int.hasGravity(gravity: Int): Boolean {
    return hasFlag(gravity)
}

/**
 * 创建一个用于View的平移动画
 * 水平方向：2 从左侧，4 从右侧，1 居中；垂直方向：32 从上方，64 从下方，16 居中
 * @param fromGravity 起始位置
 * @param toGravity 结束位置
 * @param duration 动画持续时间
 * @param fillAfter 动画结束后是否保持
 * @return 返回创建的TranslateAnimation对象
 */
fun createTranslateAnimation(
    view: View,
    fromGravity: Int,
    toGravity: Int,
    duration: Long = 500,
    fillAfter: Boolean = true,
): TranslateAnimation {
    // 获取View的位置矩形
    val locationRect = view.getLocationRect()

    // 计算不同方向的偏移量
    val topDelta = -locationRect.bottom.toFloat()
    // Moving by screen height minus top puts the view's top edge at the screen's bottom edge;
    // topDelta likewise moves its bottom edge to the screen's top.
    val bottomDelta = (view.resources.displayMetrics.heightPixels - locationRect.top).toFloat()
    // Moving by minus right puts the view's right edge at the screen's left edge. For a view
    // spanning 100 to 300 on a 1080 px wide screen, startDelta is -300 and endDelta is 980.
    val startDelta = -locationRect.right.toFloat()
    val endDelta = (view.resources.displayMetrics.widthPixels - locationRect.left).toFloat()

    // Deltas are offsets in pixels from the view's own position. A value of 0, left when only the
    // center bit or no bit matches, keeps the view where it is on that axis.
    var fromXDelta = .0f
    var fromYDelta = .0f
    var toXDelta = .0f
    var toYDelta = .0f

    // 根据起始位置计算Delta值
    if (fromGravity.hasGravity(2)) {
        fromXDelta = startDelta
    } else if (fromGravity.hasGravity(4)) {
        fromXDelta = endDelta
    } else if (fromGravity.hasGravity(1)) {

    }

    // Bits are checked in order, so a value carrying both 32 and 64 takes the 32 branch. The same
    // applies to 2 before 4 horizontally.
    if (fromGravity.hasGravity(32)) {
        fromYDelta = topDelta
    } else if (fromGravity.hasGravity(64)) {
        fromYDelta = bottomDelta
    } else if (fromGravity.hasGravity(16)) {

    }

    // 根据结束位置计算Delta值
    if (toGravity.hasGravity(2)) {
        toXDelta = startDelta
    } else if (toGravity.hasGravity(4)) {
        toXDelta = endDelta
    } else if (toGravity.hasGravity(1)) {

    }

    if (toGravity.hasGravity(32)) {
        toYDelta = topDelta
    } else if (toGravity.hasGravity(64)) {
        toYDelta = bottomDelta
    } else if (toGravity.hasGravity(16)) {
    }
    // 创建动画并设置参数
    val animation =
        TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta).apply {
            this.duration = duration
            // With fillAfter the view keeps the final translation drawn after the animation ends.
            this.fillAfter = fillAfter
        }
    return animation
}

/**
 * 将 dp 转换为 px
 * @param dp dp值
 * @return px值
 */
fun View.dp2px(dp: Float): Int {
    val scale: Float = resources.displayMetrics.density
    // Adding 0.5 rounds positive results to the nearest pixel. At density 2.75, 10 dp gives 27.5 +
    // 0.5 = 28.0, which becomes 28.
    return (dp * scale + 0.5f).toInt()
}

/**
 * 将 sp 转换为 px
 * @param spValue sp值
 * @return px值
 */
fun View.sp2px(spValue: Int): Int {
    // scaledDensity includes the user's font scale, so the result grows with the system text size.
    return (spValue * resources.displayMetrics.scaledDensity + 0.5f).toInt()
}


/**
 * 设置view暗淡
 *
 * @param view view
 */
fun View.dimView(view: View?) {
    // Acts on the argument, not the receiver. A null argument is ignored.
    if (view == null) return
    view.alpha = 0.5f
}

/**
 * 淡入动画
 * @param duration 持续时间（毫秒）
 */
fun View.fadeIn(duration: Long = 500) {
    // 使用 ObjectAnimator 创建一个淡入动画，透明度从0变为1
    val fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
    // The animator sets alpha to 0 itself when it starts, so the fade begins from fully
    // transparent whatever the current alpha is.
    fadeIn.duration = duration
    // A GONE or INVISIBLE view is shown from the start, so the fade is seen.
    visibility = View.VISIBLE
    // 启动动画
    fadeIn.start()
    // 添加动画监听器，在动画结束时将视图可见性设置为VISIBLE
    fadeIn.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) {
            super.onAnimationEnd(animation)
            // Animator also calls onAnimationEnd after cancel, so the view ends VISIBLE even if
            // the fade is cut short.
            visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: android.animation.Animator, isReverse: Boolean) {
            super.onAnimationEnd(animation, isReverse)
        }
    })
}

/**
 * 淡出动画
 * @param duration 持续时间（毫秒）
 */
fun View.fadeOut(duration: Long = 500) {
    // 使用 ObjectAnimator 创建一个淡出动画，透明度从1变为0
    val fadeOut = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
    // The view stays visible and fades to alpha 0 before becoming GONE. It keeps alpha 0
    // afterwards, so showing it again needs fadeIn or an alpha reset.
    fadeOut.duration = duration
    // 启动动画
    fadeOut.start()
    // 添加动画监听器，在动画结束时将视图可见性设置为GONE
    fadeOut.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) {
            super.onAnimationEnd(animation)
            // Also reached after cancel, so a cancelled fade-out still leaves the view GONE.
            visibility = View.GONE
        }

        override fun onAnimationEnd(animation: android.animation.Animator, isReverse: Boolean) {
            super.onAnimationEnd(animation, isReverse)
        }
    })
}

/**
 * 开始倒计时动画，进度从0变化到100
 * @param maxProgress 倒计时时长 秒
 * @param onProgressUpdate 进度更新回调
 * @param onComplete 倒计时结束回调
 * @return 倒计时动画
 */
fun View.startCountdown(
    maxProgress: Int,
    onProgressUpdate: (progress: Float) -> Unit,
    onComplete: () -> Unit,
): ValueAnimator {
    var countdownAnimator = ValueAnimator.ofFloat(0f, 100f)// 定义进度范围
    // maxProgress times 1000L is computed as a Long. A value of 5 gives 5000 ms, and progress
    // reaches 40 after 2 seconds with the linear interpolator. A negative value makes
    // ValueAnimator throw IllegalArgumentException.
    countdownAnimator?.setDuration(maxProgress * 1000L)// 设置动画的时长（以毫秒为单位）
    countdownAnimator?.setInterpolator(LinearInterpolator())// 设置动画插值器，这里使用线性插值器
    countdownAnimator?.repeatCount = 0// 设置动画的重复次数，0表示不重复
    // 添加动画更新监听器，用于接收动画更新时的值
    countdownAnimator?.addUpdateListener {
        // animatedValue is a Float because the animator was built with ofFloat.
        onProgressUpdate(it.animatedValue as Float)
    }
    // 添加动画结束监听器
    countdownAnimator?.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Runs on a normal finish and after an outside cancel(); the detach listener below
            // removes this listener before its own cancel.
            onComplete()
        }
    })
    countdownAnimator?.start()// 启动动画
    // The attach listener is never removed. After the first detach the reference is null, so later
    // detaches do nothing through the ?. calls.
    this.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewDetachedFromWindow(v: View) {
            // 在这里释放ValueAnimator的资源
            // The listeners go first, so a countdown cut short by the detach never runs onComplete.
            countdownAnimator?.removeAllListeners() // 移除监听器
            countdownAnimator?.cancel() // 停止动画
            // 将ValueAnimator引用设置为null，以便进行垃圾回收
            countdownAnimator = null
        }

        override fun onViewAttachedToWindow(v: View) {}
    })
    return countdownAnimator
}

/**
 * 为ViewGroup设置滑动动画效果。
 * @param view 要改变可见性的子View。
 * @param gravity 滑动方向，默认为从上向下滑动（Gravity.TOP）。
 * @param visible View的可见性。
 * @param duration 动画持续时间，默认为250毫秒。
 */
fun ViewGroup.slideInView(
    view: View,
    gravity: Int = Gravity.TOP,
    visible: Int = View.VISIBLE,
    duration: Long = 250,
) {
    // The transition lasts duration milliseconds with an interpolator that pulls back before
    // moving and overshoots the end before settling.
    val transition = TransitionSet().apply {
        addTransition(Slide(gravity))
        setInterpolator(AnticipateOvershootInterpolator())
        setDuration(duration)
    }
    // Must come before the visibility change: the current state is captured now and the change
    // below is animated. Slide acts on the child appearing or disappearing, so passing GONE or
    // INVISIBLE slides the view out toward the gravity edge.
    TransitionManager.beginDelayedTransition(this, transition)
    view.visibility = visible
}


/**
 * 获取View的位置矩形
 * @param rect 可选的矩形对象，用于存储位置信息，如果未提供，则创建新的矩形对象
 * @return 包含View位置信息的矩形对象
 */
fun View.getLocationRect(rect: Rect? = null): Rect {
    val locationLint = IntArray(2)
    this.getLocationOnScreen(locationLint)
    val rect = rect ?: Rect()
    // Coordinates are on-screen. Before layout, width and height are 0, so the rect collapses to a
    // point. Passing a rect reuses it instead of allocating a new one.
    rect.set(locationLint[0], locationLint[1], locationLint[0] + this.width, locationLint[1] + this.height)
    return rect
}

/**
 * 设置控件的底部边距
 * @param bottomMargin 底部边距，以像素为单位
 */
fun View.setBottomMargin(bottomMargin: Int) {
    val layoutParams = getLayoutParams()
    // Layout params without margins are left unchanged, so the call does nothing for them.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.bottomMargin = bottomMargin
        // Assigning the params again requests a new layout, so the new margin takes effect.
        setLayoutParams(layoutParams)
    }
}

/**
 * 使用RenderScript对bitmap进行模糊处理
 *
 * @param bitmap 原图
 * @param radius 模糊半径，会被限制在0.1~25之间
 * @return 模糊后的新图片
 */
fun Context.blurBitmap(bitmap: Bitmap, radius: Float = 20f): Bitmap {
    // The blur radius is kept inside 0.1 to 25. For example, 40 becomes 25 and 0 becomes 0.1.
    val scaledRadius = radius.coerceIn(0.1f, 25f)
    // 将原图作为预渲染的图片
    val inputBmp: Bitmap = bitmap
    // 创建一张渲染后的输出图片
    val outputBmp = Bitmap.createBitmap(inputBmp.width, inputBmp.height, Bitmap.Config.ARGB_8888)
    // 创建RenderScript内核对象
    val rs = RenderScript.create(this)

    // 创建一个模糊效果的RenderScript的工具对象
    val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
    // 由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间
    val allIn = Allocation.createFromBitmap(rs, inputBmp)
    // The output goes into a new ARGB_8888 bitmap of the same size, so the source bitmap is not
    // changed.
    val allOut = Allocation.createFromBitmap(rs, outputBmp)
    // 设置渲染的模糊程度, 25f是最大模糊度
    blurScript.setRadius(scaledRadius)
    // 设置blurScript对象的输入内存
    blurScript.setInput(allIn)
    // 将输出数据保存到输出内存中
    blurScript.forEach(allOut)
    // 将输出内存中的数据复制到输出图片
    allOut.copyTo(outputBmp)
    // 释放资源
    rs.destroy()
    // The RenderScript context is destroyed before returning, so every call creates its own
    // context.
    return outputBmp
}

/** Short names the screens also call. */
fun View.visible() = setVisible()

/**
 * Alias for setGone.
 */
fun View.gone() = setGone()

/** A click with the same fast-click guard as setOnFastClickListener. */
infix fun View.onClick(action: (View) -> Unit) = setOnFastClickListener { action(it) }

/**
 * Same as onClick. A lambda passed alone resolves to the 500 ms setOnFastClickListener overload.
 */
fun View.setClickListener(action: (View) -> Unit) = setOnFastClickListener { action(it) }
