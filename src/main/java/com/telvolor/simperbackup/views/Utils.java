package com.telvolor.simperbackup.views;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;

public class Utils {

	/**
	 * True when the list shows its first item with that item's top inside the list, or has no
	 * items at all.
	 */
	public static boolean listIsAtTop(AbsListView listView) {
		if (listView.getChildCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	/**
	 * Animates the view's layout height from its current height to targetHeight.
	 */
	public static void animateContent(View view, int targetHeight, Animation.AnimationListener listener) {
		HeightAnimation animation = new HeightAnimation(view, view.getLayoutParams().height, targetHeight);
		animation.setDuration(200);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}
}
