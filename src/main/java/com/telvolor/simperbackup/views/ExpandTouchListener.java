/*
 * Lets the user drag a content container's height between a default height and the display height
 * above or below a list, then snaps it to a resting height on release. Each touch first passes
 * through a GestureDetector that swallows taps and records the scroll direction. Down records the
 * raw Y, moves resize the container through its FrameLayout params, and up picks a target height
 * for Utils.animateContent. Once full screen, events go to the list unless it is at its top and
 * the finger is not moving up.
 */
package com.telvolor.simperbackup.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class ExpandTouchListener implements View.OnTouchListener {
	private final AbsListView absListView;
	private final View contentContainer;
	private final int gravity;
	private final int displayHeight;
	private final int defaultContentHeight;
	/**
	 * Raw Y of the previous event; it is -1 after a release, so a move that arrives without a
	 * handled down starts from its own position.
	 */
	private float lastY;
	private boolean fullScreen;
	/** 检测是否向上滑动 */
	private final GestureDetector gestureDetector;
	private boolean scrollUp;
	// Read when the drag ends: whether the last move grew the container.
	private boolean touchUp;
	private FrameLayout.LayoutParams params;
	public static ExpandTouchListener newListener(Context context, AbsListView absListView, View contentContainer, int gravity, int displayHeight, int defaultContentHeight) {
		return new ExpandTouchListener(context, absListView, contentContainer, gravity, displayHeight, defaultContentHeight);
	}
	
	private ExpandTouchListener(Context context, AbsListView absListView, View contentContainer, int gravity, int displayHeight, int defaultContentHeight) {
		this.absListView = absListView;
		this.contentContainer = contentContainer;
		this.gravity = gravity;
		this.displayHeight = displayHeight;
		this.defaultContentHeight = defaultContentHeight;
		
		// The container must sit in a FrameLayout or this cast throws.
		this.params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
		
		this.gestureDetector = new GestureDetector(context, new ScrollGestureListener());
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 单击时直接忽略
		if (gestureDetector.onTouchEvent(event)) {
			return false;
		}
		
		if ((scrollUp || !Utils.listIsAtTop(absListView)) && fullScreen) {
			// 已全屏且列表未到顶部或正在向上滚动时，把touch事件交给listview自己处理
			return false;
		}
		
		boolean returnValue = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			returnValue = true;
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// At full height the first move lowers the height by one pixel and passes the event on
			// instead of following the finger.
			if (params.height == this.displayHeight) {
				params.height = params.height - 1;
				contentContainer.setLayoutParams(params);
				return false;
			}
			
			onTouchMove(v, event);
			returnValue = true;
			break;
			
		case MotionEvent.ACTION_UP:
			onTouchUp(v, event);
			returnValue = true;
			break;
		default:
			returnValue = true;
			break;
		}
		
		return returnValue;
	}
	
	private void onTouchMove(View view, MotionEvent event) {
		if (lastY == -1) {
			this.lastY = event.getRawY();
		}
		
		// With bottom gravity, lastY 500 and raw Y 450 give deltaY 50, so a 600 px container grows
		// to 650; top gravity flips the sign and it shrinks to 550.
		float deltaY = lastY - event.getRawY();
		
		if (gravity == Gravity.TOP) {
			deltaY = -deltaY;
		}
		// Whether this move grows the container: up for bottom gravity, down for top.
		this.touchUp = deltaY > 0;
		
		lastY = event.getRawY();
		// 当前的高度
		int height = this.params.height + (int) deltaY;
		
		// Clamps to the range from default to display height: with 400 and 1000, 1020 becomes 1000
		// and 380 becomes 400.
		height = height <= this.displayHeight ? height : this.displayHeight;
		if (height < this.defaultContentHeight) {
			height = this.defaultContentHeight;
		}
		
		this.params.height = height;
		contentContainer.setLayoutParams(params);
		
		this.fullScreen = this.params.height == this.displayHeight;
	}
	
	/**
	 * The later branches, with default 400 and display 1000: a growing release at 460 animates to
	 * 1000, one at 430 goes back to 400, and a shrinking release at 600 collapses to 400.
	 */
	private void onTouchUp(View view, MotionEvent event) {
		this.lastY = -1;
		// displayHeight * 4/5 multiplies first, so 1000 gives 800. A shrinking release between that
		// and full snaps back to full, and being checked first it wins over collapsing. A shrinking
		// release already at default height does nothing.
		if (!touchUp && this.params.height < this.displayHeight && this.params.height > (displayHeight * 4/5)) {
			Utils.animateContent(contentContainer, this.displayHeight, new ExpandedAnimationListener());
        } else if (touchUp && this.params.height > (this.defaultContentHeight + 50)) {
        	// 全展开
        	Utils.animateContent(contentContainer, this.displayHeight, new FullExpandAnimationListener());
        } else if (touchUp && this.params.height <= (this.defaultContentHeight + 50)) {
        	// 只展开说明内容
        	Utils.animateContent(contentContainer, this.defaultContentHeight, new SimpleAnimationListener());
        } else if (!touchUp && this.params.height > this.defaultContentHeight) {
        	// 收回说明内容
        	Utils.animateContent(contentContainer, this.defaultContentHeight, new SimpleAnimationListener());
        }
	}
	
	// 说明内容全展开的动画监听器
	class FullExpandAnimationListener extends SimpleAnimationListener {
		/**
		 * fullScreen turns true only when the animation ends, not when it starts.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			fullScreen = true;
		}
	}
	
	class ExpandedAnimationListener extends SimpleAnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			fullScreen = true;
		}
	}
	
	/**
	 * onSingleTapUp returning true makes the detector report taps, which onTouch ignores; onScroll
	 * only records the direction and returns false.
	 */
	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// 用于判断是否向上移动
			scrollUp = distanceY > 0;
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}
		
	}
}
