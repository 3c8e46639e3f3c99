/*
 * Moves itself under the finger by rewriting its RelativeLayout margins on every move, clamped to
 * four bound fields. The bounds start as the screen size and are replaced by the parent's measured
 * size when centerOn runs, so centerOn should follow the parent's measure pass. The listener is
 * called without a null check and must be set before the first touch.
 */
package com.selvoto.hyanbao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvoto.hyanbao.utils.ScreenUtils;

/**
 * 可拖动的容器，拖动范围限制在边界之内
 */
public class DragView extends RelativeLayout {
	// 判断点击与拖动的移动阈值
	private static final float CLICK_THRESHOLD = 5.0F;
	public float downRawX;
	public float downRawY;
	public int touchOffsetX;
	public int touchOffsetY;
	public OnViewDragListener listener;
	public boolean pendingClick;
	public boolean dragging;
	public int dragPosition;
	public int topBound;
	public int bottomBound;
	public int leftBound;
	public int rightBound;
	public int index;


	public DragView(Context context) {
		this(context, null);

	}

	public DragView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);

	}

	public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 获取屏幕尺寸作为默认右边界和底部边界
		rightBound = ScreenUtils.getScreenWidth(context);
		// Left and top bounds keep their default of 0, so until centerOn runs the whole screen is
		// the allowed area.
		bottomBound = ScreenUtils.getScreenHeight(context);
	}

	public DragView setOnViewDragListener(OnViewDragListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * 将拖动范围设为父容器大小，并在其中居中
	 * @param parent 父容器
	 */
	public DragView centerOn(View parent) {
		// 设置默认边界范围（完全覆盖父容器）
		topBound = 0;
		bottomBound = parent.getMeasuredHeight() + topBound;
		leftBound = 0;
		rightBound = parent.getMeasuredWidth() + leftBound;

		int parentWidth = parent.getMeasuredWidth();
		int parentHeight = parent.getMeasuredHeight();

		// 获取DragView的实际尺寸
		int viewWidth = getMeasuredWidth();
		int viewHeight = getMeasuredHeight();
		
		// 如果width或height为0，则强制测量
		if (viewWidth == 0 || viewHeight == 0) {
			// measure(0, 0) passes UNSPECIFIED on both axes, so the view reports its content size
			// even before any layout pass.
			measure(0, 0);
			viewWidth = getMeasuredWidth();
			viewHeight = getMeasuredHeight();
		}

		// Example: a parent 1080 wide and a view 200 wide give a left margin of 440; a view larger
		// than the parent gets a negative margin.
		int widthOffset = (parentWidth - viewWidth) / 2;
		int heightOffset = (parentHeight - viewHeight) / 2;

		// 更新自身位置
		LayoutParams params = (LayoutParams) getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		params.leftMargin = widthOffset;
		params.topMargin = heightOffset;
		setLayoutParams(params);

		// 返回当前组件以支持链式调用
		return this;
	}

	/**
	 * Compares on-screen vertical spans only. Example: a span of 100 to 150 against one of 140 to
	 * 200 gives true. Spans that merely touch, as when the first ends at 150 and the second starts
	 * at 150, give false.
	 */
	public static boolean overlapsVertically(View view1, View view2) {
		int[] viewLocation1 = new int[2];
		view1.getLocationOnScreen(viewLocation1);
		int top1 = viewLocation1[1];
		int height1 = view1.getHeight();

		int[] viewLocation2 = new int[2];
		view2.getLocationOnScreen(viewLocation2);
		int top2 = viewLocation2[1];
		int height2 = view2.getHeight();

		// 检查两个视图是否重叠：
		// 1. view1的顶部在view2的底部之上
		// 2. 并且view1的顶部在view2顶部之下，或者view1的底部伸入view2内部
		return (top1 < top2 || top1 < (top2 + height2)) &&
				(top1 > top2 || (top1 + height1) > top2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Asks ancestors not to intercept, so a scrolling parent cannot take over the rest of this
		// gesture.
		requestDisallowInterceptTouchEvent(true);

		final int eventX = (int) event.getRawX();

		final int eventY = (int) event.getRawY();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				downRawX = event.getRawX();
				downRawY = event.getRawY();


				// Raw screen position minus current margin. Example: a touch at raw x 500 with
				// leftMargin 300 stores 200, so each move keeps the grabbed point under the
				// finger.
				RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
				// 计算触摸点与组件左上角的偏移量
				this.touchOffsetX = eventX - layoutParams.leftMargin;
				this.touchOffsetY = eventY - layoutParams.topMargin;
				this.dragging = false;
				this.pendingClick = false;
				break;
			case MotionEvent.ACTION_UP:
				// 根据释放时的纵坐标判断是否在指定区域内释放
				if (event.getRawY()<260||event.getRawY()>1250){
					listener.onDragRelease(this, false);
				}
				else {
					listener.onDragRelease(this, true);
				}
				// 抬起后继续判断是点击还是拖动结束
			case MotionEvent.ACTION_CANCEL:
			
			// 拖动结束，现在处理点击事件
			if (Math.abs(event.getRawX() - downRawX) > CLICK_THRESHOLD || Math.abs(event.getRawY() - downRawY) > CLICK_THRESHOLD) {
					// UP falls through to here, so a release reports onDragRelease and then
					// onDragEnd or onClick. CANCEL reports only onDragEnd, and only after a drag.
					// A move beyond 5px on either axis counts as a drag.
					listener.onDragEnd(this, dragPosition);
				} else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					listener.onClick(this, dragPosition);
				}

				break;

			case MotionEvent.ACTION_MOVE:
				// 水平和垂直移动都超过阈值时触发拖动开始
				if (Math.abs(event.getRawX() - downRawX) > CLICK_THRESHOLD &&
						Math.abs(event.getRawY() - downRawY) > CLICK_THRESHOLD) {
					// Starting a drag needs more than 5px on both axes, whereas release treats
					// either axis as a drag. The dragging flag makes onDragStart fire once per
					// gesture.
					if (!dragging) {
						listener.onDragStart(dragPosition);
						dragging = true;
					}
				}
				// 计算新位置
				int newLeft = eventX - touchOffsetX;
				int newTop = eventY - touchOffsetY;

				// 限制在允许范围内
				newLeft = (int) Math.max(leftBound, newLeft);
				// The far limits subtract the view's size so its edge stays inside. Example:
				// rightBound 1080 and width 200 cap leftMargin at 880.
				newLeft = (int) Math.min(rightBound - getWidth(), newLeft);

				newTop = (int) Math.max(topBound, newTop);
				newTop = (int) Math.min(bottomBound - getHeight(), newTop);

			// 更新位置
			RelativeLayout.LayoutParams layoutParams1 = (LayoutParams) getLayoutParams();
				layoutParams1.leftMargin = newLeft;
				layoutParams1.topMargin = newTop;
				setLayoutParams(layoutParams1);

				// 触发重绘
				invalidate();
				return true;
		}
		invalidate();

		// Returning true for every action keeps the whole gesture routed to this view.
		return true;
	}
	// 拖动监听器接口
	public interface OnViewDragListener {
		// 拖动开始
		void onDragStart(int index);

		// 拖动结束
		void onDragEnd(DragView view, int index);

		// 点击事件
		void onClick(DragView view, int index);

		/**
		 * 拖动释放时调用
		 *
		 * @param view       拖动的视图
		 * @param inBoundary 是否在指定区域内释放
		 */
		void onDragRelease(DragView view, boolean inBoundary);
	}
}
