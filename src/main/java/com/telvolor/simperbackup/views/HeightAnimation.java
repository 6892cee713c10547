/*
 * Animation that sets a view's layout height on each frame to the start height plus the total
 * change times the interpolated time, then requests layout; going from 400 to 1000, time 0.5 gives
 * 700.
 */
package com.telvolor.simperbackup.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {
	protected final View view;
	protected final int originalHeight;
	protected float perValue;

	public HeightAnimation(View view, int startHeight, int targetHeight) {
		this.view = view;
		this.originalHeight = startHeight;
		this.perValue = targetHeight - originalHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		view.getLayoutParams().height = (int) (originalHeight + perValue * interpolatedTime);
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
	
}
