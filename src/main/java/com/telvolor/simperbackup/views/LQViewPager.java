/*
 * ViewPager whose paging can be turned off: while swiping is disabled it neither intercepts nor
 * handles touches, so they stay with child views or pass up unhandled.
 */
package com.telvolor.simperbackup.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LQViewPager extends ViewPager {
    private boolean mSwipable = true;

    public LQViewPager(Context context) {
        super(context);
    }

    public LQViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipable(boolean swipable) {
        this.mSwipable = swipable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Checked on every event, so a toggle takes effect on the next touch.
        if (mSwipable) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mSwipable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }
}
